/*
 * Pairs a text value with its attributes and reads an optional "@dateFormat" string lazily.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DateKeyType(value: String,
                       attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val dateFormat = attributes.get("@dateFormat") map {_.as[String]}
}
