/*
 * Sorts a group in descending order of the strategy field's numeric value, so the largest value
 * comes first.
 */
package com.ixnevio.common.deduplication.strategy

import org.apache.spark.sql.Row

object MaxStrategy extends StrategyType {
  override def getRowSeqBasedOnStrategy(rowSeq: Seq[Row], strategyField: String): Seq[Row] = {
    rowSeq.sortWith((row1,row2) => sortRowBasedOnFieldValue(row1,row2,strategyField))
  }

}
