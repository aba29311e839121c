/*
 * Binds a group id and topic list, reading an optional type and a required name from attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class Kafka(GroupId: String, Topics: Seq[TopicsType] = Nil, attributes: Map[String, DataRecord[Any]] = Map.empty) extends KafkaBatchTypable with DataSourceTypeOption {
  override lazy val typeValue: Option[String] = attributes.get("@type") map { _.as[String] }
  lazy val name = attributes("@name").as[String]
}
