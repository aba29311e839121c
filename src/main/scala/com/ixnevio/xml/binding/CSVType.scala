/*
 * Holds an export option's file location, mode and partition, plus a delimiter and header flag
 * read from attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class CSVType(FileLocation: String,
  Mode: Option[ModeType] = None,
  Partition: Option[String] = None,
  attributes: Map[String, DataRecord[Any]] = Map()) extends ExportTypeOption {

  /**
   * Keys carry an @ prefix; a missing key yields None.
   */
  lazy val delimiter = attributes.get("@delimiter") map { _.as[String] }
  lazy val includeHeader = attributes.get("@includeHeader") map { _.as[Boolean] }
}
