/*
 * Reads a CSV file or folder into a Spark DataFrame wrapped as a ManagedDataset, using the
 * delimiter and header flag from the file metadata. Column types come from a schema definition, a
 * JSON schema string or Spark inference, and the path is attached as row metadata.
 */
package com.ixnevio.reader

import org.apache.spark.sql.DataFrameReader

import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.xml.{DataSourceTypeVO, FileTypeVO, SchemaVO}

class CsvDataReader(private val metadata: DataSourceTypeVO) extends DataSource with SparkContextProvider with Serializable {

  /**
   * Throws ClassCastException on first use if the datasource is not a FileTypeVO.
   */
  lazy val fileTypeVO = metadata.datasource.asInstanceOf[FileTypeVO]

  lazy val filePath = getFilePath
  lazy val schemaFile: Option[SchemaVO] = fileTypeVO.schema

  override def validateManifest(): Boolean = true

  override def getSourceMetadata: DataSourceTypeVO = metadata

  override def getData(): ManagedDataset = {
    val schema = schemaFile map { schemaType => SchemaBuilder.build(schemaType) }
    val reader: DataFrameReader = spark.read.options(getFileMetaData(fileTypeVO))
    // Without a schema, Spark infers column types, which takes an extra pass over the data.
    if (schema.isDefined) {
      val finalDataSet = reader.schema(schema.get).csv(filePath)
      ManagedDataset(finalDataSet,getRowMetadata)
    } else {
      val finalDataSet = reader.option("inferSchema", "true").csv(filePath)
      ManagedDataset(finalDataSet,getRowMetadata)
    }
  }

  private def getRowMetadata: Map[String, String] = {
    Map(INPUT_FILE_NAME -> filePath)
  }

  def getFileMetaData(fileVO: FileTypeVO) ={
    Map("sep"-> fileVO.delimiter, "header" -> fileVO.header.toString)
  }

  def getDataWithSchema(schemaJson: String): ManagedDataset = {
    val schema = SchemaBuilder.fetchStructTypeFromSchemaJson(schemaJson)
    val reader: DataFrameReader = spark.read.options(getFileMetaData(fileTypeVO))
    val finalDataSet = reader.schema(schema).csv(filePath)
    ManagedDataset(finalDataSet,getRowMetadata)
  }

  def getFilePath() = {
    // With folderLocation /data and fileName a.csv the path is /data/a.csv, and without a file
    // name the whole folder is read.
    if (fileTypeVO.fileName.isDefined)
      s"${fileTypeVO.folderLocation}/${fileTypeVO.fileName.get}"
    else
      fileTypeVO.folderLocation
  }

}
