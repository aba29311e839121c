/*
 * Opens a text error writer on the Hadoop default file system, at a path built from the configured
 * error directory, the given name and the current Spark partition id.
 */
package com.ixnevio.transform.helper

import java.io.PrintWriter

import com.ixnevio.common.AppConfig
import com.ixnevio.exceptionHandler.ExceptionWriter
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.{FileSystem, Path}
import org.apache.spark.TaskContext

class TransformErrorHandler extends Serializable with AppConfig{

  // One error file per partition under the configured error directory
  def getWriter(fileName:String) : ExceptionWriter ={
    val conf = new Configuration()
    val fs = FileSystem.get(conf)
    // No separator is added between the configured directory and fileName, so the directory value
    // must end with one; outside a running task TaskContext.getPartitionId returns 0.
    val output = fs.create(new Path(config.getString("transform.errordirectory")+ fileName +"//"+TaskContext.getPartitionId()+".txt"))
    return new ExceptionWriter(new PrintWriter(output))
  }
}
