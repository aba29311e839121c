package com.ixnevio.transform.groupby

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging.logger
import com.ixnevio.xml.{AggregateColumnVO, GroupByTransformationVO}
import org.apache.spark.sql.functions._

/**
  * Helper class to support group by operations
  */
object GroupByTransformEvaluator {

  /**
    *
    * @param groupByConfig configuration to support group by operations
    * @param managedDataset input on which the group by operations has to be performed
    * @return transformed dataset post  group by operations
    */
  def getGroupByData(groupByConfig: GroupByTransformationVO, managedDataset: ManagedDataset): ManagedDataset = {
    managedDataset.groupByAndAggregate(groupByConfig.groupingColumns, generateAggregateColumns(groupByConfig, managedDataset))
  }

  /**
    *
    * @param groupByConfig configuration to support group by operations
    * @param managedDataset input on which the group by operations has to be performed
    * @return aggregate columns post group by operations
    */
  def generateAggregateColumns(groupByConfig: GroupByTransformationVO, managedDataset: ManagedDataset) = {
    val aggregateColumnSeq: Seq[AggregateColumnVO] = groupByConfig.aggregateColumnVO
    logger.debug("Grouping dataset on columns " + groupByConfig.groupingColumns.mkString(","))
    aggregateColumnSeq.map {

      aggregateVO =>
        logger.debug("Aggregate by " + aggregateVO.aggregateFunction + "(" + aggregateVO.columnName + ")")

        // Matching is exact and case-sensitive. Any other name, such as "sum" or "MEDIAN", throws
        // scala.MatchError while the aggregate list is built, before any data is read.
        val aggregatedColumn = aggregateVO.aggregateFunction match {
          case "SUM" => sum(managedDataset(aggregateVO.columnName))
          case "MAX" => max(managedDataset(aggregateVO.columnName))
          case "MIN" => min(managedDataset(aggregateVO.columnName))
          case "AVG" => avg(managedDataset(aggregateVO.columnName))
          // Spark's count on a column skips nulls, so it can be lower than the group's row count.
          case "COUNT" => count(managedDataset(aggregateVO.columnName))
        }

        val roundedColumn = aggregateVO.decimalPlaces match {
          // Spark rounds HALF_UP here, for example 2.345 with 2 places gives 2.35. With None the
          // value is left unrounded.
          case Some(roundOff) => round(aggregatedColumn, roundOff)
          case None => aggregatedColumn
        }

        // The alias becomes the output column name, so duplicate aliases give duplicate column
        // names.
        roundedColumn.alias(aggregateVO.alias)
    }
  }

}
