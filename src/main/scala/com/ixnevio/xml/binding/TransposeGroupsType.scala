package com.ixnevio.xml.binding

import scalaxb.DataRecord

/** **
  * Groups of columns to be transposed into a column containing the column header and a column of the column values.
  */
case class TransposeGroupsType(Group: Seq[TransposeGroupType] = Nil,
                               attributes: Map[String, DataRecord[Any]] = Map()) {
  /**
   * None when the attribute is absent; the map key keeps the leading "@" prefix.
   */
  lazy val relationAcrossColumns = attributes.get("@relationAcrossColumns") map {_.as[RelationAcrossColumnsType]}
}
