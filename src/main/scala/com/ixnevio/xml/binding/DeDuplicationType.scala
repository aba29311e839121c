/*
 * Holds a de-duplication setting bound from XML as optional child elements, plus a raw attribute
 * map from which the side is read.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DeDuplicationType(DeDupColumns: Option[ColumnListTypable] = None,
                             Strategy: Option[Strategy] = None,
                             Export: Option[ExportType] = None,
                             attributes: Map[String, DataRecord[Any]] =
                               Map()) {
  lazy val side = attributes.get("@side") map { _.as[Side] }
}
