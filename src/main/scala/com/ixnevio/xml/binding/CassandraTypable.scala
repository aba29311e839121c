/*
 * Declares the keyspace, the table and an optional options string that a Cassandra type must
 * supply.
 */
package com.ixnevio.xml.binding


trait CassandraTypable {
  def Keyspace: String
  def Table: String
  def Options: Option[String]
}
