package com.ixnevio.xml.binding

import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * Shared by Cassandra and CassandraType; only Options may be None.
 */
trait CassandraTypable {
  def Keyspace: String
  def Table: String
  def Options: Option[String]
}
