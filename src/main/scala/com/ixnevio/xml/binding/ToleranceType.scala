/*
 * Wraps a raw attribute map whose lazy fields look up their keys on first access, so a missing key
 * throws only then.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ToleranceType(attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val fieldName = attributes("@fieldName").as[String]
  lazy val valueAttribute = attributes("@value").as[String]
}
