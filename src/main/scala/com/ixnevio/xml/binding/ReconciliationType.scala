/*
 * Holds one bound reconciliation definition pairing a source and target data set with its key
 * sets, deduplication and export settings, plus raw XML attributes.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class ReconciliationType(Source: PrefixedDataSetType, Target: PrefixedDataSetType,
                              ReconKeySet: Seq[ReconKeySetType] = Nil,
                              Deduplication: Seq[DeDuplicationType] = Nil,
                              AdditionalRequiredFields: Option[AdditionalFieldsType] = None,
                              Export: ExportType,
                              attributes: Map[String, DataRecord[Any]] = Map())  {
  lazy val `name`: String = attributes("@name").as[String]
}
