/*
 * Runs a data flow's steps in order, sending each to the read, transform, reconcile or export
 * handler and storing any returned dataset by name in a shared context. That context belongs to
 * the object, so it outlives each runFlow call and later steps can read earlier results.
 */
package com.ixnevio.manifest

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging
import com.ixnevio.handlers._
import com.ixnevio.xml.binding._

object DataFlowExecutor {

  val dataFlowContext : DataFlowContext = new DataFlowContext

  def runFlow(dataflow: DataFlowType, dataSources: Seq[DataSourceType]): Unit = {

    val flows: Seq[FlowType] = dataflow.Flow
    Logging.logger.info("Started dataFlow executor")
    flows.foreach { flow =>
      Logging.logger.info(s"Executing action name ${flow.action} in flow xml")
      // Each branch calls get on its section, so a flow that lacks the section for its action
      // fails.
      val (actionName, managedDataset) = flow.action match {
        case Read =>
          val  readManagedDataSet = DataSourceHandler.read(flow.Read, dataSources, dataFlowContext)
          (flow.Read.get.name, readManagedDataSet)

        case Transform =>
          val transformedManagedDataset = TransformHandler.transform(flow.Transformations, dataFlowContext)
          (flow.Transformations.get.Transformation.last.name, transformedManagedDataset)

        case Reconcile =>
          val reconciledManagedDataset = ReconHandler.recon(flow.Reconciliation, dataFlowContext)
          (flow.Reconciliation.get.name, reconciledManagedDataset)

        case Export =>
          val exportDataset = ExportHandler.export(flow.Export, dataFlowContext)
          (flow.Export.get.name.getOrElse("ExportDefault"), exportDataset)

        case action @ _ =>
          val message = s"Unknown flow operation : ${action.toString}"
          throw new UnsupportedOperationException(message)
      }
      updateDataFlowContext(actionName, managedDataset)
    }
  }

  private def updateDataFlowContext(dataSourceName: String, managedDataset: Option[ManagedDataset]) = {
    // A None result leaves the context unchanged.
    managedDataset.map {ds =>
      dataFlowContext.addRefDataSet(dataSourceName, ds)
    }
  }
}
