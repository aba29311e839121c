/*
 * Loads XML files into a ManagedDataset through Spark's XML data source. The load path is the
 * folder plus an optional file name. The row element tag defaults to "ROW". An optional schema
 * description is built and applied; without one, Spark infers the schema. The load path is
 * attached as row metadata.
 */
package com.ixnevio.reader

import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.xml._

class XmlDataReader(private val metadata: DataSourceTypeVO) extends DataSource with SparkContextProvider with Serializable {

  /**
   * The cast throws ClassCastException at construction if the metadata does not wrap a FileTypeVO.
   */
  val fileTypeVO: FileTypeVO = metadata.datasource.asInstanceOf[FileTypeVO]
  /**
   * Lazy, so the path is resolved once, on first use by getData or getRowMetadata.
   */
  lazy val filePath: String  = getFilePath
  val schemaFile: Option[SchemaVO] = fileTypeVO.schema

  override def validateManifest(): Boolean = true

  override def getSourceMetadata: DataSourceTypeVO = metadata

  override def getData(): ManagedDataset = {
   val schema =
      schemaFile.map(schemaType => SchemaBuilder.build(schemaType))
    val reader = spark.read.format("com.databricks.spark.xml").options(getFileMetaData(fileTypeVO))
    if(schema.isDefined){
      val finalDataSet = reader.schema(schema.get).load(filePath)
      new ManagedDataset(finalDataSet, getRowMetadata)
    }else{
      //infer schema from data
      val finalDataSet = reader.load(filePath)
      new ManagedDataset(finalDataSet, getRowMetadata)
    }
  }

  private def getRowMetadata: Map[String,String] = {

      Map(
        INPUT_FILE_NAME -> filePath
      )
  }

  def getFileMetaData(fileVO: FileTypeVO): Map[String, String] = {
    Map("rowTag" -> fileVO.xmlRowTag.getOrElse("ROW"))
  }

  def getFilePath():String = {
    if(fileTypeVO.fileName.isDefined){
      // For example, folder "/in" with file name "a.xml" gives "/in/a.xml"; with no name, the
      // whole folder is loaded.
      fileTypeVO.folderLocation + "/" + fileTypeVO.fileName.get
    }
    else{
      fileTypeVO.folderLocation
    }
  }

}
