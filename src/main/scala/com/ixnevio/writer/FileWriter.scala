/*
 * Saves the dataset with the export's location, mode, options and partitioning, in a format picked
 * from its file type.
 */
package com.ixnevio.writer

import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.ExportTypeVO
import com.ixnevio.xml.enums.FileTypeEnum

class FileWriter(exportType: ExportTypeVO, data: ManagedDataset) {

  def write() = {
    val format = exportType.format match {
      case FileTypeEnum.CSV | FileTypeEnum.PARQUET | FileTypeEnum.JSON | FileTypeEnum.JDBC => exportType.format.toString
      // XML uses the spark-xml source's full name instead of the enum text.
      case FileTypeEnum.XML => "com.databricks.spark.xml"
    }
    data.save(format, exportType.fileLocation, exportType.mode, exportType.optionsMap, exportType.partition)
  }
}
