package com.ixnevio.xml.binding

import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * Mode is optional and defaults to None; unlike CassandraTypable, there is no Options field.
 */
case class CassandraExportType(Keyspace: String, Table: String, Mode: Option[ModeType] = None) extends ExportTypeOption
