package com.ixnevio.transform.expressions

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging
import com.ixnevio.transform.helper.ExpressionSchemaBuilder.getNewSchema
import com.ixnevio.transform.helper.TransformConfig.ExprFuncConfig
import com.ixnevio.transform.helper.TransformHelper._
import com.ixnevio.transform.helper.TransformHelper
import com.ixnevio.xml.{ColumnVO, RowExpressionTransformationVO}
import org.apache.spark.sql.Row
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.functions.col
import org.apache.spark.sql.types.StructType

import scala.util.matching.Regex

object RowExpressionBuilder {

  def applyRowExpr(dataset: ManagedDataset, exprConfig: RowExpressionTransformationVO,
                   dataRef: String, onlyTargetCols: Option[Boolean]): ManagedDataset = {
    val schema = getNewSchema(dataset.schema, exprConfig)
    val targetOnly = onlyTargetCols.getOrElse(false)

    Logging.logger.debug("Invoking Row expression : " + dataRef)
    Logging.logger.debug("Column list on which row expression to be applied on : " +
      exprConfig.rowExpr.colList.map(col => col.name))
    //build the function string to be compiled
    Logging.logger.debug("Expression to be applied : " + exprConfig.rowExpr.expr)
    val funcStr =
      s"""def exprFunc(row:org.apache.spark.sql.Row) : Array[Any] = {\r
        ${TransformHelper.getAllImportsString}
        ${generateRowExprFunction(exprConfig, schema)}
      }"""
    Logging.logger.debug("Generated row expression function : " + funcStr)

    val funcDetail = ExprFuncConfig(funcStr, schema, dataRef)
    //encoder for converting Row back to dataset
    val encoder = RowEncoder(schema)
    //Get target columns list
    val targetCols = getTargetCols(exprConfig.rowExpr.colList, schema)(targetOnly)

    Logging.logger.debug("Source columns mapping : " + dataset.schema.map(fld => fld.name).mkString(","))
    Logging.logger.debug("Target columns mapping : " + targetCols.mkString(","))

    //finally apply the function to dataset and get back the resulting dataset
    Logging.logger.info(s"Started function compilation.")
    val exprFunction = (itr: Iterator[Row]) => convStrTofunc(itr, funcDetail)
    Logging.logger.info(s"Function compilation complete.")

    // Rows whose Status is "DUMMY" are discarded. Status is then dropped before the target columns
    // are selected.
    dataset.mapPartitions(exprFunction, encoder)
      .filter(row => row.getAs[String]("Status") != "DUMMY")
      .drop("Status") //drop status column
      .select(targetCols.map(colName => col(colName)): _*)
  }

  private def generateRowExprFunction(transformation: RowExpressionTransformationVO, schema: StructType): String = {
    //finalMap to get the datatype when building the function string
    val dataTypeMap = TransformHelper.getDataTypeMap(schema)
    val expr = transformation.rowExpr.expr
    val colsInExpr = TransformHelper.getColsListInExpr(expr)
    var funcStr = ""
    //prepare the function to be compiled
    //get the variables declared first with values retrieved from Row object
    //Added null check as if it is null then calling .asInstanceOf[X] will give exception for primitive data types
    // such as Double as it will try to do unboxing to
    // primitive type
    val resolvedExp: String = getResolvedExpr(expr, dataTypeMap)
    val newFieldsMap = getNewFieldsMap(transformation.rowExpr.colList, dataTypeMap)
    val fieldSeq = transformation.rowExpr.colList.map(fld => fld.name)
    colsInExpr
      .foreach(col => if (newFieldsMap.contains(col)) {
        // New columns have no value in the incoming row, so they start as null and are typed Any.
        funcStr = funcStr + s"var $col : Any = null;"
      }
      else {
        // Every column named in the expression must be either new or present in the schema.
        // Otherwise dataTypeMap throws NoSuchElementException.
        funcStr = funcStr + s"var $col : ${dataTypeMap(col)} = row.getAs[${dataTypeMap(col)}](" + "\"" + col + "\");"
      }
      )
    //declare the configured fields that are not used in the expression
    fieldSeq
      .foreach(col => if (!colsInExpr.contains(col) && dataTypeMap.contains(col)) {
        funcStr = funcStr + s"var $col : ${dataTypeMap(col)} = row.getAs[${dataTypeMap(col)}](" + "\"" + col + "\");"
      })
    // The returned array follows schema order so it lines up with the RowEncoder. Configured
    // fields return their possibly reassigned var, and all other fields are copied from the row.
    val returnSeq = schema.map(field => if (fieldSeq.contains(field.name)) field.name else "row.getAs[" +
      dataTypeMap(field.name) + "](\"" + field.name + "\")")

    funcStr + resolvedExp + " ; return Array(" + returnSeq.mkString(",") + ")"
  }

  private def getNewFieldsMap(colList: Seq[ColumnVO], dataTypeMap: Map[String, String]): Map[String, String] = {
    colList
      .filter(col => col.isNew.getOrElse(false))
      .map(col => (col.name, dataTypeMap(col.name)))
      .toMap
  }

  private def getResolvedExpr(expr: String, schemaMap: Map[String, String]): String = {
    // Matches an assignment target such as "${a} = x". The character after "=" may not be "=", "<"
    // or ">", so comparisons like "${a} == b" are left alone.
    val fieldRegex = new Regex("(\\$\\{)(\\w+)(\\}\\s*=\\s*[^=<>])")
    val matchedData = fieldRegex.findAllIn(expr)
    var resolvedExp = expr
    // Assignment targets lose their "${}" wrapper, so "${a} = ${b} + 1" starts with "a = " and the
    // generated var can be assigned to.
    matchedData.foreach(element =>
      TransformHelper.getColsListInExpr(expr)
        .foreach { col => resolvedExp = resolvedExp.replace(element, element.replace("${" + col + "}", col)) })
    // Every remaining reference becomes Option(col.asInstanceOf[T]).getOrElse(default). A null
    // value then yields the default instead of failing to unbox to a primitive.
    TransformHelper.getColsListInExpr(expr).foreach(col => resolvedExp = resolvedExp.replace("${" + col + "}", "Option(" +
      col + ".asInstanceOf[" + schemaMap(col) + "]).getOrElse(" + getDefaultValue(schemaMap(col)) + ")"))
    resolvedExp
  }
}
