/*
 * Data source kinds are case objects whose toString gives their XML token; fromString parses a
 * token back through an implicit scalaxb XMLFormat.
 */
package com.ixnevio.xml.binding

import scala.xml.{NamespaceBinding, Text}

trait DataSourceTypeType
case object FileType extends DataSourceTypeType {
  override def toString(): String = "fileType"
}
case object DbValue extends DataSourceTypeType {
  override def toString(): String = "db"
}

object DataSourceTypeType {
  type Type = DataSourceTypeType
  
  /**
   * Parsing a Text node of the raw value works only with a format for this type. A Left result, or
   * a Right of any other type, throws RuntimeException.
   */
  def fromString(value: String, scope: NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[Type]): Type = fmt.reads(Text(value), Nil) match {
    case Right(x: Type) => x
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
