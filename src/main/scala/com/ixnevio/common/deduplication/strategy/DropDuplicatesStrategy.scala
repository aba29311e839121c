/*
 * Keeps a group only if it has at most one row, so any duplicated group yields nothing.
 */
package com.ixnevio.common.deduplication.strategy

import org.apache.spark.sql.Row

object DropDuplicatesStrategy extends StrategyType {

  override def getRowSeqBasedOnStrategy(rowSeq: Seq[Row] , strategyField: String) : Seq[Row] = {
    if (rowSeq.length > 1) Seq.empty else rowSeq
  }
}
