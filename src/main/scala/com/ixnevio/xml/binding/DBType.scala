/*
 * Carries a table name plus optional fetch-size, partitioning (column, count, integer bounds) and
 * custom-schema settings, each defaulting to None.
 */
package com.ixnevio.xml.binding

case class DBType(DatabaseTable: String, FetchSize: Option[Int] = None, NumberOfPartitions: Option[Int] = None, PartitionColumn: Option[String] = None, LowerBound: Option[Int] = None, UpperBound: Option[Int] = None, CustomSchema: Option[String] = None) extends DBTypable
