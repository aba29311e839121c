/*
 * Binds a keyspace, table and optional options string read from XML.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class Cassandra(Keyspace: String, Table: String, Options: Option[String] = None, attributes: Map[String, DataRecord[Any]] = Map.empty) extends CassandraTypable with DataSourceTypeOption { lazy val name = attributes("@name").as[String] }
