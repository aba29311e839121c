/*
 * Hands reconciliation to a handler class loaded by name, so callers compile without that class.
 */
package com.ixnevio.handlers

import com.ixnevio.common.ManagedDataset
import com.ixnevio.manifest.ReadOnlyContext
import com.ixnevio.xml.binding.ReconciliationType

object ReconHandlerAdaptor {

  // The reconciliation handler is loaded reflectively, as it may be missing from the distribution
  def recon(reconConfigOption: Option[ReconciliationType],
            dataFlowContext: ReadOnlyContext): Option[ManagedDataset] = {
    try {
      // A new handler instance is created on every call, so no state carries between
      // reconciliations.
      val reconHandler = Class.forName("com.ixnevio.handlers.ReconHandler").newInstance().asInstanceOf[AbstractReconHandler]
      reconHandler.recon(reconConfigOption, dataFlowContext)
    } catch {
      // Only a missing class becomes this runtime error, and other failures propagate unchanged.
      case e: ClassNotFoundException => throw new RuntimeException("Reconciliation feature is not available with this distribution")
    }
  }
}
