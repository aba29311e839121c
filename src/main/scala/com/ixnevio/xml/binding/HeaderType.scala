/*
 * Pairs an element's text with its attributes and reads the optional key and value attributes as
 * strings.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class HeaderType(value: String, attributes: Map[String, DataRecord[Any]] = Map()) {
  /**
   * Attribute keys carry an "@" prefix, and an absent attribute gives None.
   */
  lazy val key: Option[String] = attributes.get("@key") map { _.as[String] }
  lazy val valueAttribute: Option[String] = attributes.get("@value") map { _.as[String] }
}
