/*
 * Singleton RelationAcrossColumns value that prints as "mapped" via toString.
 */
package com.ixnevio.xml.binding

  case object Mapped extends RelationAcrossColumns {
    override def toString = "mapped"
  }
