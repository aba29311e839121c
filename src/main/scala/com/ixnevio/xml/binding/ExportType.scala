/*
 * Wraps an optional export-option record with a name and data reference read from attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ExportType(
  exporttypeoption: Option[DataRecord[ExportTypeOption]] = None,
  attributes: Map[String, DataRecord[Any]] = Map()) {

  /**
   * Computed once on first access; None if the key is missing.
   */
  lazy val name = attributes.get("@name") map { _.as[String] }
  lazy val applyondataref = attributes.get("@applyondataref") map { _.as[String] }
}
