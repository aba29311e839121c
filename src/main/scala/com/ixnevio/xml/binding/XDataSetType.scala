/*
 * Immutable pair of target store and file location strings, neither checked for null or empty.
 */
package com.ixnevio.xml.binding

import scala.collection.JavaConversions._

case class XDataSetType (
    TargetStore            : String
  ,
      FileLocation           : String
  ) {}
