/*
 * Holds a reader element's optional data set and its "@"-keyed XML attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ReaderType(XDataSet: Option[XDataSetType] = None, attributes: Map[String, DataRecord[Any]] = Map()) {

  /**
   * Lazy, so a missing attribute key throws only when first read.
   */
  lazy val applyondataref = attributes("@applyondataref").as[String]
  lazy val name = attributes("@name").as[String]
}
