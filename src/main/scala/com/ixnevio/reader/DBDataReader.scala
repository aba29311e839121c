/*
 * Loads a database table through Spark's JDBC source, with options built from the source
 * metadata's DBValueVO, and wraps it as a ManagedDataset.
 */
package com.ixnevio.reader

import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.{ManagedDataset, SparkContextProvider}
import com.ixnevio.xml.enums.FileTypeEnum
import com.ixnevio.xml.{DBValueVO, DataSourceTypeVO}

class DBDataReader(private val metadata: DataSourceTypeVO)
  extends DataSource with SparkContextProvider with Serializable {

  /**
   * Lazy, so a non-DBValueVO datasource fails the cast only when getData first runs.
   */
  lazy val dbValueVO: DBValueVO = metadata.datasource.asInstanceOf[DBValueVO]

  override def validateManifest(): Boolean = true

  override def getData(): ManagedDataset = {
    val finalDataSet = spark.read
      .format(FileTypeEnum.JDBC.toString)
      .options(AppUtils.getDBReadProperties(dbValueVO))
      .load()
    // Row metadata stays empty because no input file name applies here.
    new ManagedDataset(finalDataSet, Map.empty)
  }

  override def getSourceMetadata: DataSourceTypeVO = {
    metadata
  }
}
