/*
 * Reconciliation handlers implement this contract, which ReconHandlerAdaptor loads by class name.
 */
package com.ixnevio.handlers

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.{AppConfig, ManagedDataset}
import com.ixnevio.manifest.ReadOnlyContext
import com.ixnevio.xml.binding.ReconciliationType

trait AbstractReconHandler extends AppConfig with ReconConstant {

  /**
   * An absent reconciliation config and the read-only context are passed through as given.
   */
  def recon(reconConfigOption: Option[ReconciliationType],
            dataFlowContext: ReadOnlyContext): Option[ManagedDataset]
}
