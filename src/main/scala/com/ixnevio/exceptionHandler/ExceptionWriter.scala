/*
 * Appends error records as text lines to a PrintWriter, then flushes and closes it.
 */
package com.ixnevio.exceptionHandler

import java.io.PrintWriter

import com.ixnevio.xml.ErrorRecordDatum

class ExceptionWriter(fileWriter: PrintWriter) extends Serializable {

  def write(errorRecordList : List[ErrorRecordDatum]): Unit = {
    try {

      errorRecordList.foreach({ invalidRow =>
        fileWriter.append(invalidRow + "\n")
      })

    } catch {
      case e: Exception =>
        e.printStackTrace()
    } finally {
      // Runs even when appending fails, so every call to write leaves the writer closed.
      closeWriter
    }

  }

  def closeWriter(): Unit = {
    fileWriter.flush()
    fileWriter.close()
  }

  /**
   * Unlike write, this leaves the writer open.
   */
  def append(errorRecord: ErrorRecordDatum): Unit = {
    fileWriter.println(errorRecord)
  }
}
