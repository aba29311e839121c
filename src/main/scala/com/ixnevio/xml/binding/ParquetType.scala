/*
 * Has the same fields as JsonType but marks a Parquet export target.
 */
package com.ixnevio.xml.binding

case class ParquetType(
  FileLocation: String,
  Mode: Option[ModeType] = None,
  Partition: Option[String] = None)
    extends ExportTypeOption
