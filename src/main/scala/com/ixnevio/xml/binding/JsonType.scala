/*
 * Describes a JSON export target: file location, plus optional mode and partition.
 */
package com.ixnevio.xml.binding

case class JsonType(
  FileLocation: String,
  Mode: Option[ModeType] = None,
  Partition: Option[String] = None)
    extends ExportTypeOption
