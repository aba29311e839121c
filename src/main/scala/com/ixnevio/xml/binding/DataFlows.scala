/*
 * Binding for optional data sources, a sequence of flows and raw attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DataFlows(DataSources: Option[DataSourcesType] = None,
                     DataFlow: Seq[DataFlowType] = Nil,
                     attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val name: Option[String] = attributes.get("@name") map {_.as[String]}
}
