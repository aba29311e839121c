/*
 * Pairs explode column configurations with raw attributes keyed by name, and exposes the
 * relationAcrossColumns attribute as a typed optional value.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ExplodeType(Column: Seq[ExplodeConfigType] = Nil,
                       attributes: Map[String, DataRecord[Any]] = Map())
  extends ExplodeConfigListTypable {
  lazy val relationAcrossColumns = attributes.get("@relationAcrossColumns") map { _.as[RelationAcrossColumns] }
}
