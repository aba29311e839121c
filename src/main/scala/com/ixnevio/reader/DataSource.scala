package com.ixnevio.reader

import com.ixnevio.common.ManagedDataset

/**
  * Trait / Interface declaring the API to read data and return a managed data set. Also it provides the structure that
  * needs to be followed if you extend this trait.
  * 1. Validate the manifest against the data
  * 2. Returns the data/fails in validation.
  */
private[reader] trait DataSource extends DataReader {
  def readData(): ManagedDataset = {
    // Its Boolean result is not checked, so only an exception here stops getData from running.
    validateManifest()
    getData()
  }

  def validateManifest(): Boolean

  def getData(): ManagedDataset
}
