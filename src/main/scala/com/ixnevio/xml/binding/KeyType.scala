/*
 * Holds a text value plus its attributes; the two side-key attributes are read lazily, and a
 * missing one throws on first access.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class KeyType(value: String, attributes: Map[String, DataRecord[Any]] = Map()) {

  lazy val leftSideKey = attributes("@leftSideKey").as[String]
  lazy val rightSideKey = attributes("@rightSideKey").as[String]

}
