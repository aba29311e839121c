/*
 * Immutable pair of matching keys and columns to compare, with value-based equality.
 */
package com.ixnevio.xml.binding

import scala.collection.JavaConversions._

case class ReconKeySetType (
      MatchingKeys           : MatchingKeysType
  ,
      ColumnsToCompare       : ColumnsToCompareType
  ) {}
