/*
 * Holds a strategy restriction value with optional attributes, exposing the "@column" attribute
 * lazily.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class Strategy(value: StrategyRestriction,
                    attributes: Map[String, DataRecord[Any]] =
                      Map()) {
  lazy val column =
    attributes.get("@column") map { _.as[String] }
}
