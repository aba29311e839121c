package com.ixnevio.xml.binding

import scalaxb.DataRecord
import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * ignoreCase is None, not false, when the attribute is absent.
 */
case class TextKeyWithAttribute(Source: String, Target: String, attributes: Map[String, DataRecord[Any]] = Map.empty) extends TextKeyPairTypable {
  lazy val ignoreCase: Option[Boolean] = attributes.get("@ignoreCase") map { _.as[Boolean] }
}
