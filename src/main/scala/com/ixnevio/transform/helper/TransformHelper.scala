package com.ixnevio.transform.helper

import com.ixnevio.common.AppConfig
import com.ixnevio.common.logger.Logging
import com.ixnevio.exceptionHandler.ExceptionHandlerIterator
import com.ixnevio.xml._
import com.ixnevio.helper.SchemaBuilderHelper._
import org.apache.spark.sql.Row
import org.apache.spark.sql.types._

import scala.reflect.runtime.{universe => ru}
import ru.Quasiquote
import scala.tools.reflect.ToolBox
import scala.util.matching.Regex
import scala.util.{Failure, Success, Try}

object TransformHelper extends AppConfig {

  def getDataTypeMap(schema: StructType): Map[String, String] = {
    schema.map(field => {
      (field.name, getScalaDataType(field.dataType, field.name))
    }).toMap
  }

  def getScalaDataType(dataType: DataType, name: String): String = {
    dataType match {
      case NullType => "Null"
      case DateType => "Date"
      case TimestampType => "Timestamp"
      case BinaryType => "Array[Byte]"
      case IntegerType => "Int"
      case BooleanType => "Boolean"
      case LongType => "Long"
      case DoubleType => "Double"
      case FloatType => "Float"
      case ShortType => "Short"
      case ByteType => "Byte"
      case StringType => "String"
      case DecimalType() => "scala.math.BigDecimal"
      case _ => {
        Logging.logger.error(s"Invalid datatype ${dataType} in column ${name}")
        throw new IllegalArgumentException(s"Invalid datatype ${dataType} in column ${name}")
      }
    }
  }

  def getFieldType(fieldType: Option[String]): DataType = {
    fieldType match {
      case Some(dType) =>
        dType match {
          case "NullType" => NullType
          case ("DateType"|"java.sql.Date"| "Date"| "java.util.Date") => DateType
          case ("TimestampType"|"java.sql.Timestamp"| "Timestamp") => TimestampType
          case "BinaryType" => BinaryType
          case ("IntegerType"| "Integer"| "Int") => IntegerType
          case ("BooleanType"| "Boolean") => BooleanType
          case ("LongType"| "Long") => LongType
          case ("DoubleType"| "Double") => DoubleType
          case ("FloatType"| "Float") => FloatType
          case ("ShortType"| "Short") => ShortType
          case ("ByteType"| "Byte") => ByteType
          case ("StringType"| "String") => StringType
          case ("DecimalType"| "scala.math.BigDecimal"| "decimal") =>
            DecimalType(config.getInt("schemaBuilder.decimal.defaultPrecision"),
              config.getInt("schemaBuilder.decimal.defaultScale"))
          case x => Try {
            fetchDecimalTypePrecisionAndScale(x)
          } match {
            case Success(value) =>
              val (precision, scale) = value
              DecimalType(precision, scale)
            case Failure(_) =>
              Logging.logger.error(s"Cannot find a Spark SQL datatype for ${x}")
              throw new IllegalArgumentException(s"Cannot find a Spark SQL datatype for ${x}")
          }
        }
      case None => throw new IllegalArgumentException
    }
  }

  def getDefaultValue(dtype: String): Any = {
    dtype match {
      case "Integer"|"Int" => 0
      case "Boolean" => false
      case "Long" => 0l
      case "Double" => 0.0
      case "Float" => 0.0f
      case "Short" => 0
      case "Byte" => 0
      case "String" => "\"\""
      case "Date" => null
      case "Timestamp" => null
      case "java.util.Date" => null
      case "scala.math.BigDecimal" => BigDecimal(0)
      case _ => throw new IllegalArgumentException(s"$dtype is not recognised!!")
    }
  }

  def getFilterExpr(expStr: String, fieldDataTypeMap: Map[String, String]): String = {
    val fieldRegex = new Regex("""(\$\{)(\w+)(\})""")
    val regexResult = fieldRegex.findAllIn(expStr)

    /*
    Consider the expression: "concat(${first_name},${last_name})"
    In the below code, the regex pattern will return a iterator having values "${first_name}" and "${last_name}" in 1st and 2nd iteration respectively.

    In the below code the substitution is done on the basis of prefix, fieldName and suffix.
    Values of prefix, fieldName and suffix for expression "${first_name}" are "${", first_name and "}" respectively.

    There can be scenarios where a field name given in the transform expression in manifest xml doesn't exist in the input dataset.
    In such cases, the validation is performed in the statement "fieldDataTypeMap.get(fieldName)" below
     */
    @scala.annotation.tailrec
    def replace(regexResultItr: Regex.MatchIterator, finalOutput: String): String = {
      if (regexResultItr.hasNext) {
        val fieldRegex(prefix, fieldName, suffix) = regexResultItr.next()
        val fieldDatatype = fieldDataTypeMap.get(fieldName)
        fieldDatatype match {
          case Some(fieldDatatype) =>
            val targetStr =  fieldDatatype match {
              case "scala.math.BigDecimal" => s"""scala.math.BigDecimal(row.getAs[java.math.BigDecimal]("$fieldName"))"""
              case _ => s"""row.getAs[${fieldDatatype}]("$fieldName")"""
            }
            replace(regexResultItr, finalOutput.replace(prefix + fieldName + suffix,targetStr))
          case None => throw new NoSuchElementException(s"Column name : $fieldName given in expression $expStr doesn't exist in input dataset.")
        }
      }
      else finalOutput
    }
    replace(regexResult, expStr)
  }

  def getExpr(columnExprs: Seq[ColumnExprVO], schema: StructType): String = {
    var exprMap = scala.collection.immutable.Map[String, String]()
    val fieldDataTypeMap = TransformHelper.getDataTypeMap(schema)
    columnExprs.foreach(expr => {
      /*
      The return type is the datatype defined for the column in the manifest, or, if none is defined,
      the type inferred from the expression. For a column that exists in the input and is not new,
      it must match the input column's datatype. Otherwise an exception is thrown.
       */
      if(!expr.column.dataType.isDefined)
        Logging.logger.warn(s"Datatype for column ${expr.column.name} is not defined in manifest XML. " +
          s"Auto-inferring datatype from expression : ${expr.expr}.")

      val returnType = expr.column.dataType.fold(ExpressionRetTypeFinder.getReturnType(expr.expr, fieldDataTypeMap))(x => Some(x)).get
      Logging.logger.warn(s"Inferred datatype = ${returnType}")
      if(fieldDataTypeMap.contains(expr.column.name) && !expr.column.isNew.getOrElse(false) && fieldDataTypeMap(expr.column.name) != returnType){
        Logging.logger.error(s"Type mismatch found for column ${expr.column.name}. Expected return type = ${fieldDataTypeMap(expr.column.name)}. " +
          s"Actual return type = ${returnType} for expression ${expr.expr}")
        throw new ClassCastException(s"Type mismatch found for column ${expr.column.name}. Expected return type = ${fieldDataTypeMap(expr.column.name)}. " +
          s"Actual return type = ${returnType} for expression ${expr.expr}")
      }

      exprMap += (expr.column.name -> TransformHelper.getFilterExpr(expr.expr, fieldDataTypeMap))
    })

    var counter = -1
    var row = "Array("
    schema.foreach(field => {
      counter = counter + 1
      val value = exprMap.get(field.name) match {
        case Some(x) => s"""Try(${x}) match {
        case Success(x) => x
        case Failure(y) => y match {
          case e: NullPointerException => null
          case e: Exception => throw new Exception("Exception on column name => ${
          field.name
        }. Expression => ${exprMap.get(field.name).get.replace("\"", "\\\"")} .Error Message = " + e.toString)
          }}
        """
        case None => "row(" + counter + ")"
      }
      if (counter == 0)
        row += value
      else
        row = row + "," + value
    })
    row = row + ")"
    row
  }

  def getColsListInExpr(expr: String): List[String] = {
    val pattern = """\$\{(.*?)\}""".r
    pattern.findAllIn(expr).
      matchData.flatMap(_.subgroups).toList.distinct
  }

  /**
    * Method compiles the transform function code using tool box and returns an iterator
    * that applies the compiled row transformation function to each row.
    *
    * @return ExceptionHandlerIterator
    */
  def convStrTofunc(itr: Iterator[Row], funcConfig: TransformConfig.ExprFuncConfig): ExceptionHandlerIterator = {
    lazy val mirror = ru.runtimeMirror(getClass.getClassLoader)
    lazy val tb = mirror.mkToolBox()

    lazy val functionWrapper = s"object FunctionWrapper { ${funcConfig.funcStr} }"
    lazy val functionSymbol = tb.define(tb.parse(functionWrapper).asInstanceOf[ru.ImplDef])
    lazy val func = tb.eval(q"$functionSymbol.exprFunc _").asInstanceOf[Row => Array[Any]]
    //Writer for bad records.
    lazy val writer = new TransformErrorHandler().getWriter(funcConfig.dataRef)

    new ExceptionHandlerIterator(itr, func, writer, funcConfig.schema)
  }

  def convStrToValidatefunc(funcConfig: TransformConfig.FilterFuncConfig): Row => Boolean = {
    lazy val mirror = ru.runtimeMirror(getClass.getClassLoader)
    lazy val tb = mirror.mkToolBox()
    lazy val functionWrapper = s"object FunctionWrapper { ${funcConfig.funcStr} }"
    lazy val functionSymbol = tb.define(tb.parse(functionWrapper).asInstanceOf[ru.ImplDef])
    lazy val func = tb.eval(q"$functionSymbol.filter _").asInstanceOf[Row => Boolean]
    println("=========>" + functionWrapper)
    func
  }

  /**
    * Method compiles the filter function code using tool box and
    * filters the records with the compiled function.
    *
    * @return Iterator[Row]
    */
  def convStrToFilterfunc(itr: Iterator[Row], funcConfig: TransformConfig.FilterFuncConfig): Iterator[Row] = {
    lazy val mirror = ru.runtimeMirror(getClass.getClassLoader)
    lazy val tb = mirror.mkToolBox()
    lazy val functionWrapper = s"object FunctionWrapper { ${funcConfig.funcStr} }"
    lazy val functionSymbol = tb.define(tb.parse(functionWrapper).asInstanceOf[ru.ImplDef])
    lazy val func = tb.eval(q"$functionSymbol.filter _").asInstanceOf[Row => Boolean]
    lazy val writer = new TransformErrorHandler().getWriter(funcConfig.dataRef)

    // Rows whose filter call throws are appended to the error writer and dropped. The filter runs
    // lazily, so the writer is closed once the last row has been read.
    val filtered = itr.filter(item => {
        try {
          func(item)
        }
        catch {
          case ex: Exception => writer.append(ErrorRecordDatum(item, ex.toString)); false
        }
      })
    new Iterator[Row] {
      def hasNext: Boolean = filtered.hasNext || { writer.closeWriter(); false }
      def next(): Row = filtered.next()
    }
  }

  /**
    *
    * @param targetOnly = true if target columns to be extracted
    *                   false if all columns to be extracted(Applicble for Trimming where except target columns all other columns also to be selected)
    */
  def getTargetCols(colSeq: Seq[ColumnVO], schema: StructType)(implicit targetOnly: Boolean): Seq[String] = {
    (targetOnly) match {
      case true => colSeq.map(x => x.name)
      case false => schema.fieldNames.toSeq
    }
  }

  def getAllImportsString: String = {
    """import org.apache.spark.sql.catalyst.expressions.GenericRowWithSchema;
      import org.apache.spark.sql.Row;
      import org.apache.spark.sql.functions.lit;
      import org.apache.spark.sql.types.{StructType, _};
      import com.ixnevio.transform.helper.ExpressionHelper._;
      import java.text.SimpleDateFormat;
      import java.util.Date;
      import java.util.Calendar;
      import java.sql.Timestamp;
      import scala.util._;
      import scala.math.BigDecimal;
      import com.ixnevio.transform.implicits.TypeConvertor._;""" +
      "\nimport " + config.getString("transform.externalJarPackageName") + ";"
  }
}
