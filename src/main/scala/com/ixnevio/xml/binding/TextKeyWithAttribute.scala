/*
 * Source and target pair whose optional ignore-case flag is read from its attributes map.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class TextKeyWithAttribute(Source: String, Target: String, attributes: Map[String, DataRecord[Any]] = Map.empty) extends TextKeyPairTypable {
  lazy val ignoreCase: Option[Boolean] = attributes.get("@ignoreCase") map { _.as[Boolean] }
}
