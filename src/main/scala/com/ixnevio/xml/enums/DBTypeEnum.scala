/*
 * Spark data source names, as Value strings, for JDBC and Cassandra.
 */
package com.ixnevio.xml.enums

object DBTypeEnum extends Enumeration {
  type DBTypeEnum = Value
  val JDBC = Value("jdbc")
  val CASSANDRA = Value("org.apache.spark.sql.cassandra")

}
