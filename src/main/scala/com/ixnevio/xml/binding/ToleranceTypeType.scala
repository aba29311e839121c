/*
 * Marker trait for tolerance kinds, whose companion parses a string into one via an implicit
 * scalaxb format.
 */
package com.ixnevio.xml.binding

trait ToleranceTypeType

object ToleranceTypeType {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[ToleranceTypeType]): ToleranceTypeType =
    // The string is read as XML text; a Left result throws, naming the input.
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: ToleranceTypeType) => x.asInstanceOf[ToleranceTypeType]
      case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}
