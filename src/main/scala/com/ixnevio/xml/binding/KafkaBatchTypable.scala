/*
 * Declares the group id, the topic list and an optional type value that a Kafka batch type must
 * supply.
 */
package com.ixnevio.xml.binding


trait KafkaBatchTypable {
  def GroupId: String
  def Topics: Seq[TopicsType]
  def typeValue: Option[String]
}
