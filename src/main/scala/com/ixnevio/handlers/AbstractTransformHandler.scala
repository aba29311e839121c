/*
 * Transformation handlers implement this contract, which TransformHandlerAdaptor loads by class
 * name and then calls with the optional transformations and the flow context.
 */
package com.ixnevio.handlers

import com.ixnevio.common.{ ManagedDataset, SparkContextProvider }
import com.ixnevio.common.constants.{ DeduplicationConstants, ReconConstant }
import com.ixnevio.manifest.DataFlowContext
import com.ixnevio.xml.binding.TransformationsType

trait AbstractTransformHandler extends DeduplicationConstants with SparkContextProvider with ReconConstant {

  def transform(transformations: Option[TransformationsType], dataFlowContext: DataFlowContext): Option[ManagedDataset]
}
