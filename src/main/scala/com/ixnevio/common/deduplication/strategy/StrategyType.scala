/*
 * Defines the per-group row-selection contract and a shared comparator that the sorting strategies
 * pass to sortWith. The comparator reads the strategy field from each row as a Double. It treats a
 * null row the same as a missing value. It returns whether the first value is strictly greater
 * than the second.
 */
package com.ixnevio.common.deduplication.strategy

import org.apache.spark.sql.Row

import scala.util.{Failure, Success, Try}

trait StrategyType {

  def getRowSeqBasedOnStrategy(rowSeq: Seq[Row], strategyField: String): Seq[Row]

  // Missing or non-numeric field values compare as Double.MinValue
  def sortRowBasedOnFieldValue(row1:Row, row2:Row, strategyField:String) : Boolean = {

    val sourceValue: Double = if (row1 != null && row1.getAs[Any](strategyField) != null) {
      Try(row1.getAs[Any](strategyField).toString.toDouble) match {
        case Success(value) => value
        case Failure(exception) => Double.MinValue
      }
    } else {
      Double.MinValue
    }

    val targetValue: Double = if (row2 != null && row2.getAs[Any](strategyField) != null) {
      Try(row2.getAs[Any](strategyField).toString.toDouble) match {
        case Success(value) => value
        case Failure(exception) => Double.MinValue
      }
    } else {
      Double.MinValue
    }
    // Strict comparison: equal values give false, so sortWith keeps tied rows in their input
    // order.
    sourceValue > targetValue
  }

}
