package com.ixnevio.common.logger

import java.util.Properties

import org.apache.log4j.{LogManager, Logger}
import org.apache.log4j.MDC
import org.apache.log4j.PropertyConfigurator

/**
 * The logger is transient and lazy, so it is never serialized with this object and is created on
 * first use in each JVM.
 */
object Logging extends Serializable {

  /**
   * Application logger
   */
  @transient lazy val logger: Logger = LogManager.getLogger("appLogger")

  /**
   * Method to initialize logger
   */
  def initializeLogger(applicationId: String) = {
    val props: Properties = new Properties()
    val propSet = try {
      val configStream = getClass.getResourceAsStream("/log4j.properties")
      props.load(configStream)

      import scala.collection.JavaConverters._
      // stringPropertyNames returns a snapshot not backed by props, so the setProperty calls below
      // do not disturb the iteration.
      val propSet = props.stringPropertyNames().asScala
      configStream.close()
      propSet
    } catch {
      case e: java.io.IOException =>
        throw new Exception("Unable to find log4j file " + e.getMessage)
    }

    /**
     * The code below will look for the string ${applicationId} in the
     * log4j.properties values and replace it with the actual application ID value
     */
    propSet.foreach { key =>
      // The placeholder is a plain literal with no s prefix, so it is matched as written.
      if (props.getProperty(key).contains("${applicationId}")) {
        props.setProperty(key,
          props.getProperty(key)
            .replace("${applicationId}", applicationId))
      }
    }

    /**
     * This reconfigures Log4j with the properties read from the log4j.properties file
     */
    LogManager.resetConfiguration()
    // The reset runs first so appenders from any earlier configuration are dropped rather than
    // added to.
    PropertyConfigurator.configure(props)
    // MDC values are held per thread, so jobId is set for the calling thread.
    MDC.put("jobId", applicationId)
  }
}
