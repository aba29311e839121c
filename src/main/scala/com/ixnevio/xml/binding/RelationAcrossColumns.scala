/*
 * Marker trait for column-relation values, parsed from text through an implicit scalaxb XMLFormat.
 */
package com.ixnevio.xml.binding

import scalaxb._

trait RelationAcrossColumns

object RelationAcrossColumns {
  /**
   * Wraps the text in an XML node; any Left or other result throws, naming the input.
   */
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: XMLFormat[RelationAcrossColumns]): RelationAcrossColumns = fmt.reads(scala.xml.Text(value), Nil) match {
    case Right(x: RelationAcrossColumns) => x
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
