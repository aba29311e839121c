/*
 * Turns a reader manifest into a dataset. It finds the data source the manifest names, converts it
 * to a value object and passes it to a reader that loads the data.
 */
package com.ixnevio.handlers

import com.ixnevio.common.logger.Logging
import com.ixnevio.common.vo.factory.DataSourceTypeVOFactory
import com.ixnevio.common.ManagedDataset
import com.ixnevio.manifest.ReadOnlyContext
import com.ixnevio.reader.DataSourceReader
import com.ixnevio.xml.binding.{ReaderType, DataSourceType}

object DataSourceHandler {

  def read(readOperation: Option[ReaderType], dataSources: Seq[DataSourceType], dataFlowContext: ReadOnlyContext): Option[ManagedDataset] = {
    Logging.logger.info("Reading Data Source from manifest")

    // Yields None, reading nothing, when no reader operation is given.
    readOperation.map {
      dataSourceManifest =>
        extractDataSourceDetails(dataSourceManifest, dataSources)
    }
  }

  def extractDataSourceDetails(dataSourceReaderManifest: ReaderType, dataSources: Seq[DataSourceType]): ManagedDataset = {
    Logging.logger.info("Extracting Data Source Details and ingesting data")
    val dataSourceName = dataSourceReaderManifest.applyondataref
    // Takes the first source whose name equals applyondataref. If none matches, head throws
    // NoSuchElementException.
    val dataSourceType = dataSources.filter(dataSource => dataSource.name == dataSourceName).head
    val dataSourceVO = DataSourceTypeVOFactory.convertDataSourceType(dataSourceType)
    val sourceReader = DataSourceReader(dataSourceVO)
    sourceReader.readData
  }

}
