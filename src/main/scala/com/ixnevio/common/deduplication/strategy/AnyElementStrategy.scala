/*
 * Returns each group of rows unchanged, in input order, ignoring the strategy field.
 */
package com.ixnevio.common.deduplication.strategy

import org.apache.spark.sql.Row

object AnyElementStrategy extends StrategyType {

  override def getRowSeqBasedOnStrategy(rowSeq: Seq[Row] , strategyField: String) : Seq[Row] = {
    rowSeq
  }

}
