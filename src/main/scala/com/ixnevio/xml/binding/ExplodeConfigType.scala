/*
 * Pairs a text value with attribute records, lazily reading a required delimiter and optional
 * column name.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ExplodeConfigType(value: String,
                             attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val delimiter = attributes("@delimiter").as[String]
  lazy val newColumnName = attributes.get("@newColumnName") map { _.as[String] }
}
