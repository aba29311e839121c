package com.ixnevio.transform.helper

import com.ixnevio.common.logger.Logging
import scala.tools.reflect.ToolBox
import com.ixnevio.transform.helper.TransformHelper._
import scala.util.Try
import scala.util.Success
import scala.util.Failure

// $COVERAGE-OFF$
/*
 * Util class to find return type for a given scala expression.
 */
object ExpressionRetTypeFinder {

  /*
   * Method to generate a function, with a columns dataype and schema generated from the input expression.
   */
  def generateFuncStr(exp: String, fieldDataTypeMap: Map[String, String]): String = {
    val columnsInExp = getColsListInExpr(exp)

    var resolvedExp = exp
    // Strips the ${col} wrappers so the body refers to the lambda parameters directly, e.g. "${a}
    // + ${b}" becomes "a + b".
    columnsInExp.foreach(col => resolvedExp = resolvedExp.replace(s"$${$col}", s"$col"))

    // Each referenced column becomes a typed parameter taken from fieldDataTypeMap; a column
    // missing from the map aborts with NoSuchElementException.
    val generatedExp = s"""val f = (${
      columnsInExp.map { x => s"$x : " +
        (try {
          s"${fieldDataTypeMap.get(x).get}"
        } catch {
          case e: NoSuchElementException => {
            Logging.logger.error(s"Column name : $x given in expression ${exp.replace("\"", "\\\"")} doesn't exist in input dataset")
            throw new NoSuchElementException(s"Column name : $x given in expression ${exp.replace("\"", "\\\"")} doesn't exist in input dataset")
          }
        })
      }.mkString(",")
    }) => { $resolvedExp}"""

    getAllImportsString + generatedExp
  }

  /*
   * Method to get Return Type of an simple scala expression provided as an Input.
   */
  def getReturnType(inputExpr: String, fieldDataTypeMap: Map[String, String]): Option[String] = {
    val code = generateFuncStr(inputExpr, fieldDataTypeMap)

    val toolBox = scala.reflect.runtime.universe.runtimeMirror(getClass.getClassLoader).mkToolBox()
    val generateFunc = Try {
      toolBox.typecheck(toolBox.parse(code)).toString()
    }

    // This never returns None: a parse or typecheck failure is logged and rethrown.
    generateFunc match {
      case Success(funcExpr) => {
        // Takes the text between the first "=>" and the following "=" of the printed typed tree,
        // so "(Int, Int) => Int = ..." yields "Int".
        val returnType = funcExpr.split("=>")(1).split("=")(0)
        //Map java date/time types to their schema type names
        returnType.trim match {
          case ("java.sql.Timestamp") =>
            Some("Timestamp")
          case ("java.sql.Date" | "java.util.Date") =>
            Some("Date")
          case _ => Some(returnType.trim)
        }
      }
      case Failure(fail) => {
        Logging.logger.error(s"Failed while inferring datatype from expression $inputExpr with ${fail.getMessage}")
        throw new Exception(s"Failed while inferring datatype from expression $inputExpr with ${fail.getMessage}")
      }
    }
  }
}
// $COVERAGE-ON$
