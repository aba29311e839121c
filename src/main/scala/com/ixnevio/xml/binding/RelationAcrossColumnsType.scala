/*
 * Defines the two relation cases, mapped and independent, and decodes a string into one by
 * wrapping it as XML text and reading it with the implicit XMLFormat.
 */
package com.ixnevio.xml.binding

trait RelationAcrossColumnsType 

object RelationAcrossColumnsType {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[RelationAcrossColumnsType]): RelationAcrossColumnsType =
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: RelationAcrossColumnsType) => x
      // Any Left result throws, with the input in the message.
      case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}

case object MappedValue extends RelationAcrossColumnsType { override def toString = "mapped" }
case object IndependentValue extends RelationAcrossColumnsType { override def toString = "independent" }
