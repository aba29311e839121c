package com.ixnevio.xml.binding

import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * Same fields as Cassandra but carries no attributes and no name.
 */
case class CassandraType(Keyspace: String, Table: String, Options: Option[String] = None) extends CassandraTypable
