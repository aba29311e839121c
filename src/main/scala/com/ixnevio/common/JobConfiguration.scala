/*
 * Collects job settings through a chained builder. Each setter writes straight into the single
 * shared JobContext map and returns the same Builder, so values outlive the builder and are seen
 * process-wide. initializeLogger reads "JobId" back, so setBatchTransformationId must run before
 * it.
 */
package com.ixnevio.common

object JobConfiguration {
  class Builder {
    import JobContext._
    def setBatchTransformationId(jobId: String): Builder = config("JobId", jobId)
    def batchTransformationId: String = get("JobId")
    def setConfig(configs: Map[String, String]): Builder = {
      configs.foldLeft(this) {
        case (current, (k,v)) => current.config(k,v)
      }
    }

    def initializeLogger: Builder = {
      logger.Logging.initializeLogger(batchTransformationId)
      this
    }

    def jobContext: JobContext.type = JobContext

    private def config(key: String, value: String): Builder = {
      JobContext.set(key, value.toString)
      this
    }
  }

  def build() = new Builder()
}
