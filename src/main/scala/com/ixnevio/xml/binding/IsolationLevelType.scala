/*
 * Turns a string into an IsolationLevelType by wrapping it as an XML text node and decoding it
 * with the implicit XMLFormat.
 */
package com.ixnevio.xml.binding

/** *
  * * types for the SourceConfigurations
  */
trait IsolationLevelType

object IsolationLevelType {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[IsolationLevelType]): IsolationLevelType =
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: IsolationLevelType) => x
      // Any Left result throws.
      case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}
