/*
 * Holds a database table source with optional fetch and partition settings, keeping extra XML
 * attributes in a map.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class DB(DatabaseTable: String, FetchSize: Option[Int] = None, NumberOfPartitions: Option[Int] = None, PartitionColumn: Option[String] = None, LowerBound: Option[Int] = None, UpperBound: Option[Int] = None, CustomSchema: Option[String] = None, attributes: Map[String, DataRecord[Any]] = Map()) extends DBTypable with DataSourceTypeOption {
  lazy val name = attributes("@name").as[String]
}
