/*
 * Wraps a string value with scalaxb attributes and reads an optional prefix.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class PrefixedDataSetType(value: String, attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val prefix = attributes.get("@prefix") map {_.as[String]}
}
