/*
 * Holds a Cassandra export target: a keyspace, a table and an optional mode that defaults to None.
 */
package com.ixnevio.xml.binding


case class CassandraExportType(Keyspace: String, Table: String, Mode: Option[ModeType] = None) extends ExportTypeOption
