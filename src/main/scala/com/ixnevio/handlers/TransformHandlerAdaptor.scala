/*
 * Hands transformation to a handler class loaded by name on first use, then keeps that instance
 * for every later call.
 */
package com.ixnevio.handlers

import com.ixnevio.common.ManagedDataset
import com.ixnevio.manifest.DataFlowContext
import com.ixnevio.xml.binding.TransformationsType

object TransformHandlerAdaptor {

  /**
   * Stays null until the first transform call fills it.
   */
  var transformHandler: AbstractTransformHandler = null

  def transform(transformations: Option[TransformationsType], dataFlowContext: DataFlowContext): Option[ManagedDataset] = {
    // Loading happens only while the field is null, so a failed load is retried on the next call.
    if (null == transformHandler) transformHandler = loadTransformHandler()
    transformHandler.transform(transformations, dataFlowContext)
  }

  // The transformation handler is loaded reflectively, as it may be missing from the distribution
  private def loadTransformHandler(): AbstractTransformHandler = {
    try {
      val transformHandler = Class.forName("com.ixnevio.handlers.TransformHandler").newInstance().asInstanceOf[AbstractTransformHandler]
      transformHandler
    } catch {
      // A missing class turns into a runtime error with a readable message.
      case e: ClassNotFoundException => throw new RuntimeException("Transformation feature is not available with this distribution")
    }
  }
}
