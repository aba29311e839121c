/*
 * Topic entry holding a text value plus a name, a partition and offsets, each read lazily from its
 * attributes map.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class TopicType(value: String, attributes: Map[String, DataRecord[Any]] = Map.empty) {
  lazy val name: Option[String] = attributes.get("@name") map { _.as[String] }
  /**
   * Each lazy field looks up its "@"-prefixed key once, on first use, and gives None when the key
   * is missing; the partition and both offsets are read as Int.
   */
  lazy val partition: Option[Int] = attributes.get("@partition") map { _.as[Int] }
  lazy val startOffset: Option[Int] = attributes.get("@startOffset") map { _.as[Int] }
  lazy val endOffset: Option[Int] = attributes.get("@endOffset") map { _.as[Int] }
}
