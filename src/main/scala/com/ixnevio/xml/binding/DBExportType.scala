/*
 * Holds a database-table export's optional settings and raw XML attributes, from which the name is
 * read.
 */
package com.ixnevio.xml.binding

import scalaxb._

case class DBExportType(DatabaseTable: String, Mode: Option[ModeType] = None, BatchSize: Option[Int] = None, NumberOfPartitions: Option[Int] = None, IsolationLevel: Option[IsolationLevelType] = None, Truncate: Option[Boolean] = None, CreateTableColumnTypes: Option[String] = None, attributes: Map[String, DataRecord[Any]] = Map()) extends ExportTypeOption {
  lazy val name = attributes("@name").as[String]
}
