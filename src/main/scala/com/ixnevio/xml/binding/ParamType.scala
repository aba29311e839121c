/*
 * Pairs a text value with an attribute map whose names carry an '@' prefix.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ParamType(value: String, attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val key: Option[String] = attributes.get("@key") map { _.as[String] }
  lazy val valueAttribute: Option[String] = attributes.get("@value") map { _.as[String] }
}
