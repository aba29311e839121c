/*
 * Holds a flow's optional read, transformation, reporting, reconciliation and export sections,
 * plus the XML attributes that supply its id and action.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class FlowType(Read: Option[ReaderType] = None, Transformations: Option[TransformationsType] = None, Reporting: Option[Reporting] = None, Reconciliation: Option[ReconciliationType] = None, Export: Option[ExportType] = None, attributes: Map[String, DataRecord[Any]] = Map()) {

  lazy val id = attributes("@id").as[String]
  lazy val action = attributes("@action").as[Action]
}
