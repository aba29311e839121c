package com.ixnevio.reader

import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.xml.{DataSourceTypeVO, FileTypeVO}

/**
  * Specific reader for Json data
  */
class JsonDataReader(private val metadata: DataSourceTypeVO)
extends DataSource with SparkContextProvider with Serializable {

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
    // The schema is built only when a schema file is configured; otherwise this stays None.
    val schema = schemaFile map SchemaBuilder.build
    val reader = spark.read

    // If the schema file location for this feed is not configured then infer schema from data, else
    // create data frame using the schema.
    if (schema.isDefined) {
      // A supplied schema avoids the extra pass Spark makes over the JSON to infer one.
      val finalDataSet = reader.schema(schema.get).json(filePath)
      new ManagedDataset(finalDataSet, getRowMetadata)
    } else {
      val finalDataSet = reader.json(filePath)
      new ManagedDataset(finalDataSet, getRowMetadata)
    }
  }

  private def getRowMetadata: Map[String, String] = {
    // Records the configured path, which may be a whole folder rather than one file.
    Map(INPUT_FILE_NAME -> filePath)
  }

  /**
   * Folder "/in" with fileName "a.json" gives "/in/a.json"; with no fileName, every file in "/in"
   * is read.
   */
  def getFilePath(): String = {

    if(fileTypeVO.fileName.isDefined)
      fileTypeVO.folderLocation + "/" + fileTypeVO.fileName.get
    else
      fileTypeVO.folderLocation
  }
}
