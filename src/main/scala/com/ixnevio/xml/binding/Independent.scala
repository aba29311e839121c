/*
 * Singleton RelationAcrossColumns value that prints as "independent" via toString.
 */
package com.ixnevio.xml.binding

  case object Independent extends RelationAcrossColumns {
    override def toString = "independent"
  }
