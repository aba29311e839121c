package com.ixnevio.xml.binding

import scalaxb.DataRecord

/**
 * One column of a row or column expression, or of the columns a custom group operation adds.
 * expr is read only for column expressions.
 */
case class ColumnType(attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val name = attributes("@name").as[String]
  lazy val dType = attributes.get("@dType") map { _.as[String] }
  lazy val isNullable = attributes.get("@isNullable") map { _.as[Boolean] }
  lazy val isNew = attributes.get("@isNew") map { _.as[Boolean] }
  lazy val expr = attributes("@expr").as[String]
}
