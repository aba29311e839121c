/*
 * Swaps the comparator's arguments to sort in ascending order, so the smallest value, including
 * unparsable ones, comes first.
 */
package com.ixnevio.common.deduplication.strategy

import org.apache.spark.sql.Row

object MinStrategy extends StrategyType {
  override def getRowSeqBasedOnStrategy(rowSeq: Seq[Row], strategyField: String): Seq[Row] = {
    rowSeq.sortWith((row1,row2) => sortRowBasedOnFieldValue(row2,row1,strategyField))
  }

}
