package com.ixnevio.reader

import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.DataSourceTypeVO

/**
  * Base trait to read any type of source of data.
  */
trait DataReader {

  /**
   * Returns the loaded data wrapped with its row metadata.
   */
  def readData(): ManagedDataset

  def getSourceMetadata: DataSourceTypeVO
}
