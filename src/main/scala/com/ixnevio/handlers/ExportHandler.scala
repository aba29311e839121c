/*
 * Exports datasets to files as described by export manifests. export takes the dataset named by
 * applyondataref from the data-flow context and writes it through FileWriter. It then registers
 * that dataset under the export's own name and returns whatever the context holds under that name.
 * The second write overload skips the context and writes an already converted value object.
 */
package com.ixnevio.handlers

import com.ixnevio.common.logger.Logging
import com.ixnevio.common.vo.factory.ExportTypeVOFactory
import com.ixnevio.common.ManagedDataset
import com.ixnevio.manifest.DataFlowContext
import com.ixnevio.writer.FileWriter
import com.ixnevio.xml.ExportTypeVO
import com.ixnevio.xml.binding.ExportType

object ExportHandler {

  def export(exportOperation: Option[ExportType], dataFlowContext: DataFlowContext): Option[ManagedDataset] = {
    Logging.logger.info("Reading export configuration from Manifest")
    exportOperation.map { exportManifest =>
      val dataset = write(exportManifest, dataFlowContext)
      dataFlowContext.addRefDataSet(exportManifest.name.getOrElse(""), dataset)
    }
    // Reached only after write's require checks pass, so name.get has a value here; the dataset is
    // looked up again under that name.
    exportOperation.map(exportManifest => dataFlowContext.getByReference(exportManifest.name.get))
  }

  def write(exportManifest: ExportType, dataFlowContext: DataFlowContext): ManagedDataset = {

    // If either attribute is missing, require throws IllegalArgumentException before anything is
    // written or registered.
    require(!exportManifest.applyondataref.isEmpty, "applyondataref attribute is mandatory!!!")
    require(!exportManifest.name.isEmpty, "name attribute is mandatory!!!")

    val dataReference= exportManifest.applyondataref.get
    val name = exportManifest.name.get
    val exportTypeManifest = exportManifest.exporttypeoption.get
    val data = dataFlowContext.getByReference(dataReference)
    val exportType = ExportTypeVOFactory.convertExportType(exportTypeManifest)

    Logging.logger.debug(s"Exporting ${dataReference} of ${exportType.format} type at location ${exportType.fileLocation}")
    val fileWriter = new FileWriter(exportType, data)
    fileWriter.write
    data
  }

  /**
   * Serves callers that already hold an ExportTypeVO and a dataset; it touches no context and
   * returns nothing.
   */
  def write(exportTypeVO: ExportTypeVO, data: ManagedDataset): Unit = {
    Logging.logger.debug(s"Exporting data of ${exportTypeVO.format} type at location ${exportTypeVO.fileLocation}")
    val fileWriter = new FileWriter(exportTypeVO, data)
    fileWriter.write
  }

}
