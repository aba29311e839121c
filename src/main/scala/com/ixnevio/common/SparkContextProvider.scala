/*
 * Builds one SparkSession from the core.spark settings in the shared config and sets its log
 * level. It also exposes the session's SQL context and an implicit kryo Row encoder.
 */
package com.ixnevio.common

import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.Row
import org.apache.spark.sql.Encoders

trait SparkContextProvider extends AppConfig {

  /**
   * Kryo stores each Row as a single binary column, so data encoded with it loses its named
   * schema.
   */
  implicit val normalKryoEncoder = Encoders.kryo[Row]

  lazy val spark: SparkSession = SparkSession.builder()
    .appName("open-bank-fluid-data")
    .master(config.getString("core.spark.master.url"))
    .config("spark.executor.memory", config.getString("core.spark.executor.memory"))
    .config("spark.executor.cores", config.getString("core.spark.executor.cores"))
    .config("spark.executor.instances", config.getString("core.spark.executor.instances"))
    .getOrCreate()

  // This runs in every mixer's constructor and forces the lazy session to be created.
  spark.sparkContext.setLogLevel(config.getString("core.spark.logLevel"))

  val sqlContext = spark.sqlContext

}
