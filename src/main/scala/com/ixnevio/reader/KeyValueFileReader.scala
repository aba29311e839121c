/*
 * Reads a text file whose lines hold delimited key-value fields and returns them as a
 * ManagedDataset tagged with the file path. getData loads the lines through Spark, getKevValueMap
 * turns each line into a key-to-value map, and each map becomes a row, under the manifest schema
 * or under columns found by getColumnsList. getDataWithSchema instead reads the file as CSV.
 */
package com.ixnevio.reader

import com.ixnevio.common.logger.Logging
import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.common.constants.AppConstants
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.helper.FileTypeVOHelper.FileTypeVOImplicits
import com.ixnevio.xml.{DataSourceTypeVO, FileTypeVO, SchemaVO}
import org.apache.spark.rdd.RDD
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.Row
import org.apache.spark.sql.types.{StringType, StructField, StructType}

/**
 * Serializable is needed because getKevValueMap is an instance method passed to mapPartitions, so
 * Spark ships the reader and its delimiter to executors.
 */
class KeyValueFileReader(private val metadata: DataSourceTypeVO) extends DataSource with SparkContextProvider with Serializable {

  lazy val fileTypeVO = metadata.datasource.asInstanceOf[FileTypeVO]
  lazy val filePath = fileTypeVO.getFilePath
  lazy val schemaFile: Option[SchemaVO] = fileTypeVO.schema
  // Escaped backslashes from the manifest are collapsed to single ones
  val delimiter = fileTypeVO.delimiter.replace("\\\\","\\")
  /**
   * This is evaluated at construction, so a manifest without a separator makes creating the reader
   * fail.
   */
  val keyValueSeparator = fileTypeVO.keyValueSeparator.getOrElse(throw new IllegalArgumentException("Could not find key-value separator in manifest xml"))

  override def validateManifest(): Boolean = true

  override def getSourceMetadata: DataSourceTypeVO = metadata

  override def getData(): ManagedDataset = {

    val schema = schemaFile.map(SchemaBuilder.build(_))

    val kvRDD = spark.sparkContext.textFile(filePath)

    Logging.logger.info(s"File delimiter : ${delimiter}. Key-value separator : ${keyValueSeparator}")

    val kvPairRDD = kvRDD.mapPartitions(getKevValueMap)

    schema match {
      case Some(s) =>
        val rowRDD = kvPairRDD.map{kvPair =>
          Row.fromSeq{
            // Rows follow the schema's field order; keys missing from a line become null and keys
            // outside the schema are dropped.
            s.fieldNames.map(kvPair.getOrElse(_,null))
          }
        }
        val df = spark.createDataset(rowRDD)(RowEncoder(s))
        new ManagedDataset(df,getRowMetadata)
      case None =>
        // Every key seen on any line becomes a nullable string column; this scan runs as its own
        // Spark job, and Set order, not file order, sets the column order.
        val keyValueCols: Seq[String] = getColumnsList(kvPairRDD)
        val keyValueSchema = StructType(keyValueCols.map(col => StructField(col,StringType,true)))
        val rowRDD = kvPairRDD.map{kvPair =>
          Row.fromSeq{
            keyValueCols.map(kvPair.getOrElse(_,null))
          }
        }
        val df = spark.createDataset(rowRDD)(RowEncoder(keyValueSchema))
        new ManagedDataset(df,getRowMetadata)
    }

  }

  private def getRowMetadata: Map[String, String] = Map(AppConstants.INPUT_FILE_NAME -> filePath)

  def getFileMetaData(fileVO: FileTypeVO): Map[String, String] = {
    Map("sep" -> fileVO.delimiter, "header" -> fileVO.header.toString)
  }

  def getDataWithSchema(schemaJson: String): ManagedDataset = {
    val schema = SchemaBuilder.fetchStructTypeFromSchemaJson(schemaJson)
    // Takes sep and header from the manifest and skips the key-value parsing.
    val dataSet = spark.read.options(getFileMetaData(fileTypeVO))
    val finalDataSet = dataSet.schema(schema).csv(filePath)
    new ManagedDataset(finalDataSet, getRowMetadata)
  }

  private def getColumnsList(kvRDD: RDD[Map[String,String]]): Seq[String] = {
    kvRDD.flatMap(_.keys.toSeq).aggregate(Set[String]())(
      (acc,key) => acc + key,
      (acc1,acc2) => acc1 ++ acc2
    ).toSeq
  }

  // Repeated keys on a line have their values joined with commas
  private def getKevValueMap(itr: Iterator[String]): Iterator[Map[String,String]] = {
    itr.map{ ln =>
      // Both splits take regular expressions; with delimiter , and separator =, the line
      // a=1,b=2,a=3 becomes Map(a -> 1,3, b -> 2).
      val kvMap = ln.split(delimiter).foldLeft(Map[String,String]()){ (nm,field) =>
        val fieldArr = field.split(keyValueSeparator)
        if (nm.contains(fieldArr(0)))
          nm + (fieldArr(0) -> s"${nm.getOrElse(fieldArr(0),"")},${fieldArr(1)}")
        else
          nm + (fieldArr(0) -> fieldArr(1))
      }
      kvMap
    }
  }

}
