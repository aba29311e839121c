/*
 * Loads a Cassandra table as a ManagedDataset with empty metadata. Connection settings come from
 * the shared config, and the read options come from the source's CassandraValueVO.
 */
package com.ixnevio.reader

import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.{ ManagedDataset, SparkContextProvider }
import com.ixnevio.xml.enums.DBTypeEnum._
import com.ixnevio.xml.{ CassandraValueVO, DataSourceTypeVO }

class CassandraReader(private val metadata: DataSourceTypeVO) extends DataSource with SparkContextProvider with Serializable {

  override def validateManifest(): Boolean = {
    true
  }

  override def getData(): ManagedDataset = {
    // Applies the Cassandra settings from config to the session before the load, so that the read
    // below uses them.
    AppUtils.configureSparkCassandraProperties(spark, config)
    val finalDataSet = spark.read.format(CASSANDRA.toString)
      .options(AppUtils.getCassandraReadProperties(cassandraValueVO))
      .load()
    ManagedDataset(finalDataSet, Map.empty)
  }

  override def getSourceMetadata: DataSourceTypeVO = metadata

  /**
   * Casts on first access and throws ClassCastException if the source's datasource is not a
   * CassandraValueVO.
   */
  lazy val cassandraValueVO: CassandraValueVO = metadata.datasource.asInstanceOf[CassandraValueVO]
}
