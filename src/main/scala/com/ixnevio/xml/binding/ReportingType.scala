/*
 * Models a reporting element bound by scalaxb, whose typed fields sit beside a map of XML
 * attributes keyed with an "@" prefix.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ReportingType(Source: String, Target: String, Recon: Option[String] = None, StoreLocation: XDataSetType, attributes: Map[String, DataRecord[Any]] = Map()) extends ReportingTypable {
  lazy val storeCommon = attributes("@storeCommon").as[Boolean]
  lazy val delimiter = attributes.get("@delimiter") map {_.as[String]}
}
