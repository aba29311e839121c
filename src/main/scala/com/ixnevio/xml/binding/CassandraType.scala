/*
 * Concrete Cassandra type carrying a keyspace, a table and options, with options defaulting to
 * None.
 */
package com.ixnevio.xml.binding


case class CassandraType(Keyspace: String, Table: String, Options: Option[String] = None) extends CassandraTypable
