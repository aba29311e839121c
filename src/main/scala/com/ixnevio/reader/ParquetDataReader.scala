package com.ixnevio.reader

import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.xml.{DataSourceTypeVO, FileTypeVO}

/**
  * Concrete reader for parquet data
  */
class ParquetDataReader(private val metadata: DataSourceTypeVO)
  extends DataSource with SparkContextProvider {

  /**
   * Throws ClassCastException on first access if the datasource is not a FileTypeVO.
   */
  lazy val fileTypeVO = metadata.datasource.asInstanceOf[FileTypeVO]
  lazy val filePath = getFilePath()
  lazy val schemaFile = fileTypeVO.schema

  override def validateManifest(): Boolean = true

  override def getSourceMetadata: DataSourceTypeVO = {
    metadata
  }

  override def getData(): ManagedDataset = {
    val schema = schemaFile map SchemaBuilder.build

    // If the schema file location for this feed is not configured then infer schema from data, else
    // create data frame using the schema.
    if (schema.isDefined) {
      // The supplied schema takes the place of the schema stored in the Parquet files.
      val dataSet = spark.read.schema(schema.get).parquet(filePath)
      new ManagedDataset(dataSet, getRowMetadata)
    } else {
      val finalDataSet = spark.read.parquet(filePath)
      new ManagedDataset(finalDataSet, getRowMetadata)
    }
  }

  private def getRowMetadata: Map[String, String] = {
    // Records the configured path, which may be a whole folder rather than one file.
    Map(INPUT_FILE_NAME -> filePath)
  }

  /**
   * Folder "/in" with fileName "p.parquet" gives "/in/p.parquet"; with no fileName, the folder is
   * read.
   */
  def getFilePath(): String = {
    if (fileTypeVO.fileName.isDefined)
      fileTypeVO.folderLocation + "/" + fileTypeVO.fileName.get
    else
      fileTypeVO.folderLocation
  }
}
