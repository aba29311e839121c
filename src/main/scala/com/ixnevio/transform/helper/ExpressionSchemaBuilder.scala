package com.ixnevio.transform.helper

import org.apache.spark.sql.types.StructType
import com.ixnevio.xml._
import org.apache.spark.sql.types.StructField
import scala.util.Try
import scala.util.Success
import scala.util.Failure

/*
 * Helper class to get a new updated schema , given a transformation transformationType and an old schema.
 */
object ExpressionSchemaBuilder {

  /*
   * Expression Schema Builder should only handle "NEW" Expressions.
   */
  def getNewSchema(oldSchema: StructType, transformationType: AnyRef) = {

    // Only the two transformation types are matched; any other value throws a MatchError.
    transformationType match {

      case rowTransformation: RowExpressionTransformationVO => {
        buildSchema(oldSchema, rowTransformation.rowExpr.colList)
      }

      case colTransformation: ColExpressionTransformationVO => {
        // A declared dataType wins; the expression is compiled for its type only when none is
        // given, against the old schema's columns.
        val datatypeMap = TransformHelper.getDataTypeMap(oldSchema)
        //Check if dataType is optional field or not , then get the return type of expression
        val colDetails = colTransformation.colList.map { x => ColumnVO(x.column.name, x.column.dataType.fold { ExpressionRetTypeFinder.getReturnType(x.expr, datatypeMap) }{ Some(_) }, x.column.isNullable, x.column.isNew) }

        buildSchema(oldSchema, colDetails)
      }

    }
  }

  def buildSchema(oldSchema: StructType, columnDetail: Seq[ColumnVO]) = {

    var tempSchema = oldSchema
    val oldfieldSeq = oldSchema.map(field => field.name)
    columnDetail.foreach {
      expr =>
        {
          // Only entries flagged new and absent from the old schema are added; a missing isNew
          // counts as false.
          val isNewField = expr.isNew.getOrElse(false)
          //Validate if new field doesn't exist in the DataSet
          if (isNewField && !oldfieldSeq.contains(expr.name)) {
            val fieldName = expr.name
            val t = Try {
              TransformHelper.getFieldType(expr.dataType)
            }
            val dType = t match {
              case Success(dType) => dType
              case Failure(e) =>
                throw new Exception(s"Error in column $fieldName ==> ${e.getMessage}")
            }
            // Nullability defaults to true when unspecified.
            val isNullable = expr.isNullable.getOrElse(true)
            tempSchema = tempSchema.add(StructField(fieldName, dType, isNullable))
          }
        }
    }

    tempSchema

  }
}
