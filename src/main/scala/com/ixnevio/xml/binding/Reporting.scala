/*
 * Holds one reporting entry's fields and reads its XML attributes lazily from the attributes map
 * on first access.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class Reporting(Source: String,
                     Target: String,
                     Recon: Option[String] = None,
                     StoreLocation: XDataSetType,
                     attributes: Map[String, DataRecord[Any]] = Map()) extends ReportingTypable {
  /**
   * Map apply throws NoSuchElementException on first access if the key is absent; only delimiter
   * uses get and yields None instead.
   */
  lazy val storeCommon = attributes("@storeCommon").as[Boolean]
  lazy val delimiter = attributes.get("@delimiter") map {_.as[String]}
  lazy val name: String = attributes("@name").as[String]
  lazy val applyondataref: String = attributes("@applyondataref").as[String]
}
