/*
 * Receives error records one by one through append, and close ends the handler.
 */
package com.ixnevio.exceptionHandler

import com.ixnevio.xml.ErrorRecordDatum

trait ErrorHandler {

  def append(rcd: ErrorRecordDatum): Unit

  def close: Unit
}
