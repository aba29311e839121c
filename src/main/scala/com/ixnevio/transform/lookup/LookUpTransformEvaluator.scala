package com.ixnevio.transform.lookup

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.constants.LookUpConstants
import com.ixnevio.common.logger.Logging
import com.ixnevio.xml.{LookUpKeyVO, LookUpTransformationVO, LookUpVO}
import org.apache.spark.sql.Column

object LookUpTransformEvaluator extends LookUpConstants {
  def getLookUpData(lookUpTransformVO :LookUpTransformationVO, dataset: ManagedDataset, lookUpDSMap: Map[String, ManagedDataset]) :ManagedDataset= {
    import lookUpTransformVO._
    @scala.annotation.tailrec
    def getLookUpInner(ds: ManagedDataset, lookUpVOSeq: Seq[LookUpVO]): ManagedDataset = {
      lookUpVOSeq match {
        // Each lookup joins onto the result of the previous one, so later lookups see earlier
        // output columns. Every refData must be a key of lookUpDSMap, or get throws
        // NoSuchElementException.
        case lookUp :: tail => val dataset = getlookUpResult(ds, lookUpDSMap.get(lookUp.refData).get, lookUp)
          getLookUpInner(dataset, tail)
        case Nil => ds
      }
    }
    getLookUpInner(dataset, lookUpVO)
  }

  /**
   * function to join two dataset.
   *
   * @param lhsDS    spark sql Dataset
   * @param rhsDS    spark sql Dataset
   * @param lookUp   ,instance of LookUpVO
   *
   * @return joined spark sql Dataset
   *
   */
  def getlookUpResult(lhsDS: ManagedDataset, rhsDS: ManagedDataset, lookUp: LookUpVO): ManagedDataset = {

    import lookUp._
    import org.apache.spark.sql.functions._
    val lookUpExpr: Column = getLookUpExpression(keys, lhsDS, rhsDS).getOrElse(lit(false))
    Logging.logger.debug("Look on dataset : " + refData)
    Logging.logger.debug("Lookup keys : " + keys.mkString(", "))
    Logging.logger.debug("Columns to select from lookup dataset : " + selectColumns.getOrElse("Nothing to select"))

    // With no selectColumns, the output is every lhs column plus one boolean status column, true
    // when matched.
    selectColumns
      .fold(
        lhsDS.alias(LHS_PREFIX).join(rhsDS.alias(refData), lookUpExpr, LEFT_JOIN)
          .withColumn(s"$refData" + LOOKUP_STATUS_SUFFIX, when(unmatchedCondition(keys, refData), false).otherwise(true))
          .select(s"$LHS_COLUMN_PREFIX*", s"$refData" + LOOKUP_STATUS_SUFFIX)
      ) {
        cols =>
          val selectColumns = getColumnsToSelect(cols, lhsDS.columns, refData)
          // A left join keeps every lhs row, but an lhs row matching several rhs rows is repeated.
          lhsDS.alias(LHS_PREFIX).join(rhsDS.alias(refData), lookUpExpr, LEFT_JOIN)
            .select(selectColumns: _*)
      }
  }

  /**
   * function used to generate join condition
   *
   * @param keysToCompare    Sequence of LookUpKeys
   * @param ds1    spark sql Dataset
   * @param ds2    spark sql Dataset
   *
   * @return Option[Column]
   *
   */
  def getLookUpExpression(keysToCompare: Seq[LookUpKeyVO], ds1: ManagedDataset, ds2: ManagedDataset): Option[Column] = {
    // keysToCompare must be non-empty, because reduce throws on an empty Seq.
    Option(
      keysToCompare.map {
        keys =>
          // Keys are ANDed, and under Spark SQL a null key never equals anything, so such rows
          // stay unmatched.
          ds1(keys.lhsKey) === ds2(keys.rhsKey)
      }.reduce(_ && _)
    )
  }

  /**
   * function used to find the unmatched records from the joined dataset
   *
   * @param keysToCompare    Sequence of LookUpKeys
   * @param dataRef    lookUp dataset reference name
   *
   * @return Column
   *
   */
  def unmatchedCondition(keysToCompare: Seq[LookUpKeyVO], dataRef: String) = {
    import org.apache.spark.sql.functions._

    keysToCompare.map {
      // A row is unmatched only when every rhs key is null after the join.
      keys => col(s"$dataRef.${keys.rhsKey}").isNull
    }
      .reduce(_ && _)
  }

  /**
   * function used to rename the lookUp selected column to avoid column name ambiguity.
   *
   * @param rhsCols    comma separated string with look data set column names to be selected as output
   * @param lhsCols  Array of lhs dataset column names
   * @param lookUpRef lookup dataset reference name
   * @return Array of Column
   *
   */

  def getColumnsToSelect(rhsCols: String, lhsCols: Array[String], lookUpRef: String): Array[Column] = {
    import org.apache.spark.sql.functions._
    val lhsColumns = lhsCols.map(c => col(s"$LHS_COLUMN_PREFIX$c"))
    val rhsColumns = rhsCols.split(COMMA).map {
      // Clashing names get the lookup prefix, e.g. ref "cust", column "id" becomes "cust_id".
      case c@i if lhsCols.contains(i) => col(s"$lookUpRef.$c").as(s"${lookUpRef}_$c")
      case c => col(s"$lookUpRef.$c")
    }
    lhsColumns ++ rhsColumns
  }
}
