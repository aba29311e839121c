package com.ixnevio.xml.binding

import scalaxb.DataRecord

/**
 * The text is the column to aggregate; aggregator is SUM, MAX, MIN, AVG or COUNT.
 */
case class AggregateColumnType(value: String, attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val aggregator = attributes("@aggregator").as[String]
  lazy val alias = attributes("@alias").as[String]
  lazy val decimalPlaces = attributes.get("@decimalPlaces") map { _.as[Int] }
}
