/*
 * Keeps a mutable map from names to datasets, where adding an existing name replaces its dataset.
 */
package com.ixnevio.manifest

import com.ixnevio.common.ManagedDataset

class DataFlowContext extends ReadOnlyContext {

  var referenceMap: Map[String, ManagedDataset] = Map()

  override def getByReference(referenceName: String): ManagedDataset = {
    // Map.apply throws NoSuchElementException for an unknown name.
    referenceMap(referenceName)
  }

  def addRefDataSet(referenceDataSetName: String, dataset: ManagedDataset): Unit = {
    referenceMap = referenceMap ++ Map(referenceDataSetName -> dataset)
  }

}
