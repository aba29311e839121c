/*
 * Wraps the sequence of data sources, empty by default.
 */
package com.ixnevio.xml.binding

case class DataSourcesType(DataSource: Seq[DataSourceType] = Nil)
