/*
 * Holds one transpose group's columns and XML attributes; the new and type column names are read
 * lazily from the attributes as options, None when absent.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class TransposeGroupType(Column: Seq[String] = Nil,
                              attributes: Map[String, DataRecord[Any]] = Map()) extends ColumnListTypable {
  lazy val newColumnName = attributes.get("@newColumnName") map {_.as[String]}
  lazy val transposedColumnTypeColumnName = attributes.get("@transposedColumnTypeColumnName") map {_.as[String]}
}
