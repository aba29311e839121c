/*
 * Applies configured column expressions to a dataset by building Scala source for a per-row method
 * and running it on each partition through convStrTofunc. The new schema from
 * ExpressionSchemaBuilder drives the generated code, the row encoder and the target column list.
 * After mapping, the rows must carry a Status column: it is filtered on, then dropped before the
 * targets are selected.
 */
package com.ixnevio.transform.expressions

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging
import com.ixnevio.transform.helper.{ExpressionSchemaBuilder, TransformHelper}
import com.ixnevio.transform.helper.TransformConfig.ExprFuncConfig
import com.ixnevio.transform.helper.TransformHelper.{convStrTofunc, getAllImportsString, getExpr}
import com.ixnevio.xml.ColExpressionTransformationVO
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.functions._

object ColumnExpressionBuilder {

  /**
   * Apply column expressions to the dataset.
   *
   * @param dataset the source dataset
   * @param exprConfig the column expressions configs
   * @param dataRef   the transform name
   * @param onlyTargetCols true if only target col is the output
   * @return the data set after applying all the columns expressions.
   */
  def applyColExpr(dataset: ManagedDataset, exprConfig: ColExpressionTransformationVO, dataRef: String, onlyTargetCols: Option[Boolean]): ManagedDataset = {
    val schema = ExpressionSchemaBuilder.getNewSchema(dataset.schema, exprConfig)
    // A missing flag counts as false.
    val targetOnly = onlyTargetCols.getOrElse(false)
    Logging.logger.debug(s"Invoking Column expression : $dataRef")
    Logging.logger.debug(s"Column list and column expressions to evaluate - \n${
      exprConfig.colList.map(col =>
        "Column name : " + col.column.name + "\t" + "Expression : " + col.expr).mkString("\n")
    }")
    // The generated exprFunc takes one Row and returns Array[Any]; its body is the imports string
    // followed by the code getExpr builds from the column list and the new schema.
    val funcStr =
      s"""def exprFunc(row:org.apache.spark.sql.Row) : Array[Any] = {\r
        $getAllImportsString
        ${getExpr(exprConfig.colList, schema)}
      }"""
    Logging.logger.debug(s"Generated column expression function : $funcStr")
    val funcDetail = ExprFuncConfig(
      funcStr,
      schema,
      dataRef)
    // Spark's RowEncoder needs every produced row to match this schema field for field.
    val encoder = RowEncoder(schema)
    val targetCols = TransformHelper.getTargetCols(exprConfig.colList.map(_.column), schema)(targetOnly)
    Logging.logger.debug(s"Source columns mapping : ${dataset.schema.map(_.name).mkString(",")}")
    Logging.logger.debug(s"Target columns mapping : ${targetCols.mkString(",")}")
    Logging.logger.info("Started function compilation.")
    // Only a closure is built here; convStrTofunc runs per partition when Spark executes
    // mapPartitions.
    val func = (rows: Iterator[org.apache.spark.sql.Row]) => convStrTofunc(rows, funcDetail)
    Logging.logger.info("Function compilation complete.")
    // Because the test is !=, rows whose Status is null are kept.
    dataset.
      mapPartitions(func, encoder)
      .filter((r: org.apache.spark.sql.Row) => r.getAs[String]("Status") != "DUMMY")
      .drop("Status")
      .select(targetCols.map(col): _*)
  }

}
