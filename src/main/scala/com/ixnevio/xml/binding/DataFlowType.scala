/*
 * Holds a list of flows plus raw XML attributes, and reads id and dependsOn lazily from them.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DataFlowType(Flow: Seq[FlowType] = Nil, attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val `id`: String = attributes("@id").as[String]
  lazy val dependsOn: Option[String] = attributes.get("@dependsOn") map { _.as[String] }
}
