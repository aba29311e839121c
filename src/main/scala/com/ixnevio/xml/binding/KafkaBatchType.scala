/*
 * Binds the same group id and topics as Kafka but has no name.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class KafkaBatchType(GroupId: String, Topics: Seq[TopicsType] = Nil, attributes: Map[String, DataRecord[Any]] = Map.empty) extends KafkaBatchTypable {
  override lazy val typeValue: Option[String] = attributes.get("@type") map { _.as[String] }
}
