/*
 * Wraps one shared Hadoop FileSystem, built from the default Configuration, for renaming,
 * deleting, creating and reading paths by string.
 */
package com.ixnevio.helper

import java.io.{BufferedReader, IOException, InputStreamReader}

import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.{FileSystem, Path}

object HDFSFileOperations {
  val conf = new Configuration()
  /**
   * All operations below share this single instance, created when the object is first used.
   */
  val fileSystem = FileSystem.get(conf)

  def rename(from: String, to: String): Boolean = fileSystem.rename(new Path(from), new Path(to))

  /**
   * The delete is recursive, so a directory goes with everything under it.
   */
  def delete(location: String): Boolean = fileSystem.delete(new Path(location), true)

  // True only if the path exists and is not empty
  def pathExists(path: String): Boolean = {
    val location = new Path(path)
    // A file counts as present, because listing a file returns its own status.
    fileSystem.exists(location) && !fileSystem.listStatus(location).isEmpty
  }

  def create(path: String) = fileSystem.create(new Path(path))

  def readFile(filePath: String): InputStreamReader = {
    val path = new Path(filePath)
    try {
      new InputStreamReader(fileSystem.open(path))
    } catch {
      case e: IOException => throw new RuntimeException(s"Not able to read file from $filePath", e)
    }
  }

  def readFileAsString(hdfsPath: String): String = {
    val br: BufferedReader = new BufferedReader(readFile(hdfsPath))
    // Lines are joined with the platform separator, the final line break is lost, and the reader
    // is closed even on failure.
    try Stream.continually(br.readLine()).takeWhile(_ != null).mkString(System.lineSeparator()) finally br.close()
  }

}
