package com.ixnevio.transform.expressions

import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.ExpressionTransformationVO
import org.apache.spark.sql.functions.col

object ExprTransformEvaluator {

  /**
   * Get the final ManagedDataset after applying both row and column expressions, depending on the configuration provided by the user.
   * @param exprConfig the expression transformation config
   * @param dataset the dataset
   * @return the transformed ManagedDataset
   */
  def getTransformData(exprConfig: ExpressionTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    val dataRef = exprConfig.dataRef
    // The same dataRef is passed to every builder called below.
    val targetOnlyCols = exprConfig.targetColumnsOnly
    exprConfig match {
      case ExpressionTransformationVO(None, rowType, _, _) => RowExpressionBuilder
        .applyRowExpr(dataset, rowType.get, dataRef, targetOnlyCols)
      case ExpressionTransformationVO(colType, None, _, _) => ColumnExpressionBuilder.applyColExpr(dataset, colType.get, dataRef, targetOnlyCols)
      // When both configs are present, row expressions run first, so column expressions are
      // evaluated against the row-transformed dataset. Both keep every column; the target-only
      // flag then keeps the targets of both.
      case ExpressionTransformationVO(colType, rowType, _, _) => {
        val result = RowExpressionBuilder.applyRowExpr(dataset, rowType.get, dataRef, None)
        val both = ColumnExpressionBuilder.applyColExpr(result, colType.get, dataRef, None)
        if (!targetOnlyCols.getOrElse(false)) both
        else both.select((rowType.get.rowExpr.colList.map(_.name) ++ colType.get.colList.map(_.column.name)).distinct.map(col): _*)
      }
      case _ => throw new IllegalArgumentException("Unknown expression transformation type specified")
    }
  }

}
