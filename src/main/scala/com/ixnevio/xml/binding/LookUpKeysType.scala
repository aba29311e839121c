/*
 * Holds lookup keys, optional selected columns and XML attributes, exposing the refData attribute
 * as a string.
 */
package com.ixnevio.xml.binding


import scalaxb.DataRecord

case class LookUpKeysType(Key: Seq[KeyType] = Nil,
                          SelectColumns: Option[String] = None,
                          attributes: Map[String, DataRecord[Any]] = Map()) {
  lazy val refData = attributes("@refData").as[String]

}
