package com.ixnevio.xml.binding

import scala.collection.JavaConversions._

/**
 * Without this override, the case object would print its own name, "Ignore", not lowercase.
 */
case object Ignore extends ModeType {
  override def toString() = "ignore"
}
