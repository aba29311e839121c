/*
 * Chooses a deduplication strategy object by name and hands the rows and field to it.
 */
package com.ixnevio.common.deduplication

import com.ixnevio.common.constants.DeduplicationConstants
import com.ixnevio.common.deduplication.strategy._
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import org.apache.spark.sql.Row

/**
  * This object is responsible for returning sorted row based on the provided strategy
  */

object StrategyRowSorter extends DeduplicationConstants {

  def getSortedRowBasedOnStrategy(rowSeq : Seq[Row], strategyField : String, strategyName : String) : Seq[Row] = {
    // The name is upper-cased first, so "max" matches MAX. Enumeration.withName throws
    // NoSuchElementException for unknown names, so the default case only catches other enumeration
    // values besides MAX, MIN and DROP.
    val strategy = DeduplicationStrategyTypes.withName(strategyName.toUpperCase) match {
      case DeduplicationStrategyTypes.MAX  => MaxStrategy
      case DeduplicationStrategyTypes.MIN  => MinStrategy
      case DeduplicationStrategyTypes.DROP => DropDuplicatesStrategy
      case _  => AnyElementStrategy
    }
    strategy.getRowSeqBasedOnStrategy(rowSeq, strategyField)
  }
}
