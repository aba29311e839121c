package com.ixnevio.main

import java.io.File

import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils.{formatDt, getDiff}
import com.ixnevio.common.{AppConfig, SparkContextProvider}
import com.ixnevio.manifest.{DataFlowExecutor, XmlParser}
import com.ixnevio.xml.binding.DataFlows
import org.apache.commons.lang.exception.ExceptionUtils

object OpenBankApp extends SparkContextProvider with AppConfig {

  /**
   * This process is used to ingest data by running every data flow of the XML manifest
   * Parameter File(XML) is required to pass in input with fully qualified name
   *
   * @param args args(0) is the manifest file name
   */

  def main(args: Array[String]): Unit = {
    // This runs outside the try, so a failure here, or in creating the Spark session, is not
    // caught by the handler below.
    Logging.initializeLogger(spark.sparkContext.applicationId)
    try {

      if (args == null || args.length == 0 || args(0) == null) {
        val exception = new IllegalArgumentException()
        Logging.logger.error("Required fully qualified file name.", exception)
        throw new IllegalArgumentException("Required fully qualified file name.")
      }

      // ingestion started
      val startTime = System.currentTimeMillis()

      Logging.logger.info(s"Started Ingestion process at ${formatDt(startTime)}")
      Logging.logger.debug("Job started by user : " + spark.sparkContext.sparkUser)

      // parse xml input and get all data flows
      val fileName = args(0)
      Logging.logger.debug(s"Input process flow XML to process from location ${new File(fileName).getAbsoluteFile}")
      // If the manifest has no DataSources, the .get below throws. Flows then run in manifest
      // order, and an exception in one flow skips all later flows.
      val manifest: DataFlows = XmlParser.parseXmlFromFile(fileName)

      // get all data sources
      val dataSources = manifest.DataSources.get.DataSource

      // run all data flows
      manifest.DataFlow.foreach(dataFlow => DataFlowExecutor.runFlow(dataFlow, dataSources))

      //ingestion completed
      val endTime = System.currentTimeMillis()
      Logging.logger.info(s"Completed Ingestion process at ${formatDt(endTime)}")
      Logging.logger.debug(s"Time taken to complete job : ${getDiff(endTime, startTime)}")

    } catch {
      // Every Exception, including the missing-argument case above, is logged and rethrown, so the
      // job ends as failed.
      case e: Exception =>
        Logging.logger.fatal(s"Failed batch job due to error ${ExceptionUtils.getFullStackTrace(e)}")
        throw e
    }

  }
}
