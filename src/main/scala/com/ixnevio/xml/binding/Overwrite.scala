package com.ixnevio.xml.binding

import scala.collection.JavaConversions._

case object Overwrite extends ModeType {
  /**
   * Without this override, the case object would print its own name, "Overwrite", not lowercase.
   */
  override def toString() = "overwrite"
}
