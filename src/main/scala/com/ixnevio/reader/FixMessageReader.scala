/*
 * Extends the key/value file reader. When a metadata file path is given, each column that is read
 * is cast and renamed using a pipe-separated metadata file. Without a path, the dataset is
 * returned unchanged.
 */
package com.ixnevio.reader

import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.DataSourceTypeVO
import org.apache.spark.sql.{Column, functions}

import scala.io.Source

class FixMessageReader(private val metadata: DataSourceTypeVO, metaDataPath: Option[String]) extends KeyValueFileReader(metadata) {

  override def getData(): ManagedDataset = {
    val dataset = super.getData()
    if (metaDataPath.isDefined) {
      val fixMetadata = getRenamedColumns(dataset.columns)
      return dataset.select(fixMetadata: _*)
    }
    dataset
  }

  /**
   * get fix message metadata and create map
   */
  lazy val fixMessageMetaMap: Map[String, (String, String)] = {
    val source = Source.fromFile(metaDataPath.get)
    try source.getLines().foldLeft(Map[String, (String, String)]()) { (nm, line) =>
      // Lines split on literal pipes. For example, "x|y|int" makes column x cast to int and
      // renamed y. A repeated key keeps its last line, and a line with fewer than three fields
      // throws.
      val lineArr: Array[String] = line.split("\\|")
      nm + (lineArr(0) -> (lineArr(1), lineArr(2)))
    } finally source.close()
  }

  /**
   *
   * @param cols seq of columns
   * @return Seq of Column
   */
  private def getRenamedColumns(cols: Seq[String]): Seq[Column] = {
    cols.map { column =>
      // A column that is absent from the metadata fails the whole read.
      val colMeta = fixMessageMetaMap.getOrElse(column, throw new NoSuchElementException(s"$column doesnt exists in fix message metadata"))
      functions.col(column).cast(colMeta._2).as(colMeta._1)
    }
  }

}
