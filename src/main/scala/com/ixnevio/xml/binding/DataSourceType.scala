/*
 * Binds a data source element: one chosen option, plus attributes read lazily into typed fields.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DataSourceType(datasourcetypeoption: DataRecord[DataSourceTypeOption], attributes: Map[String, DataRecord[Any]] = Map()) {

  /**
   * A missing attribute key throws NoSuchElementException on first access.
   */
  lazy val dataSourceType = attributes("@dataSourceType").as[DataSourceTypeType]
  lazy val name = attributes("@name").as[String]
}
