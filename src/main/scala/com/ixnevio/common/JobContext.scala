/*
 * Holds one process-wide mutable map of string job settings. Reading a key that was never set
 * throws instead of returning a default.
 */
package com.ixnevio.common

import scala.collection.mutable

object JobContext {
  private val context: mutable.Map[String, String] = new mutable.HashMap[String, String]()

  def get(key: String): String = context.getOrElse(key, throw new RuntimeException(s"$key not found in job context"))

  def set(key: String, value: String): mutable.Map[String, String] = context += (key -> value)
}
