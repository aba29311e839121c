/*
 * Data source type value whose string form is "cassandra".
 */
package com.ixnevio.xml.binding

case object CassandraValue extends DataSourceTypeType {
  override def toString() = "cassandra"
}
