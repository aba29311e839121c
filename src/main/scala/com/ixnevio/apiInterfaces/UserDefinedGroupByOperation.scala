package com.ixnevio.apiInterfaces

import org.apache.spark.sql.Row

/**
  * An interface which needs to be implemented to perform a grouping operation on GroupedDataFrame.
  */
trait UserDefinedGroupByOperation {
  /**
    * This defines a user-defined grouping operation on the given Grouped Dataset.
    * @param key Grouping Key
    * @param rowItr Iterator[Row]  Iterator of rows that are grouped by a key.
    * @return Iterator[Row] Iterator[Row] Each grouped row is expected to return either 0 or 1 resulting Row.
    */
  def groupByOperationFunction(key: String, rowItr: Iterator[Row]): Iterator[Row]
}
