/*
 * Turns a JSON schema description into a Spark StructType. The schema text comes either from a
 * file or from SchemaBuilderHelper.fetchSchema, and is then parsed into one StructField per entry
 * of its "fields" list. getDataType resolves each type name through the SparkSQLDataTypes enum and
 * otherwise tries to read it as a decimal with precision and scale.
 */
package com.ixnevio.helper

import com.ixnevio.common.AppConfig
import com.ixnevio.xml.SchemaVO
import com.ixnevio.xml.enums

import scala.util.Try
import scala.util.parsing.json.JSON
import com.ixnevio.xml.enums.SparkSQLDataTypes
import org.apache.spark.sql.types._

import scala.io.Source

object SchemaBuilder extends AppConfig {

  def build(schemaType: SchemaVO): StructType = {
    val json = getSchemaString(schemaType)
    fetchStructTypeFromSchemaJson(json)
  }

  /**
   * A missing "isNull" key makes the lookup throw, and Try turns that into true, so the field is
   * nullable. Any value other than true or false fails in toBoolean.
   */
  def fetchStructTypeFromSchemaJson(json: String): StructType = {
    val schemaFields = JSON.parseFull(json) map {
      // A top-level JSON array matches no case and throws a MatchError.
      case x: Map[String, Any] =>
        x("fields").asInstanceOf[List[Map[String, Any]]]
          .map(x ⇒ (x("name"), x("type"), Try(x("isNull")).getOrElse(true)))
          .map(x ⇒ StructField(x._1.toString, getDataType(x._2.toString), x._3.toString.toBoolean, Metadata.empty))

    }
    // Fails when the text is not valid JSON.
    StructType(schemaFields.get.toArray)
  }

  def getDataType(dataType: String): DataType = {

    // These defaults are read from config on every call and are overwritten only by the decimal
    // fallback.
    var decimalScale = config.getInt("schemaBuilder.decimal.defaultScale")
    var decimalPrecision = config.getInt("schemaBuilder.decimal.defaultPrecision")

    // Names are uppercased and matched against the enum first; otherwise "decimal(10, 2)" yields
    // precision 10, scale 2. A bare "decimal" keeps the configured defaults.
    val dataTypeEnumValue = scala.util.Try(SparkSQLDataTypes.withName(dataType.toUpperCase)) match {
      case scala.util.Success(v) => v
      case scala.util.Failure(e) =>
        scala.util.Try(SchemaBuilderHelper.fetchDecimalTypePrecisionAndScale(dataType)) match {
          case scala.util.Success((p, s)) =>
            decimalPrecision = p
            decimalScale = s
            enums.SparkSQLDataTypes.DECIMAL
          // Any other type text aborts the whole schema.
          case scala.util.Failure(e) => throw new IllegalStateException("Json schema is invalid")
        }
    }

    // A plain "DECIMAL" name reaches the last case with the configured defaults, while
    // "decimal(10, 2)" reaches it with 10 and 2.
    dataTypeEnumValue match {
      case SparkSQLDataTypes.STRING    ⇒ DataTypes.StringType
      case SparkSQLDataTypes.INTEGER   ⇒ DataTypes.IntegerType
      case SparkSQLDataTypes.INT       ⇒ DataTypes.IntegerType
      case SparkSQLDataTypes.LONG      ⇒ DataTypes.LongType
      case SparkSQLDataTypes.FLOAT     ⇒ DataTypes.FloatType
      case SparkSQLDataTypes.DOUBLE    ⇒ DataTypes.DoubleType
      case SparkSQLDataTypes.TIMESTAMP ⇒ DataTypes.TimestampType
      case SparkSQLDataTypes.DATE      ⇒ DataTypes.DateType
      case SparkSQLDataTypes.BOOLEAN   ⇒ DataTypes.BooleanType
      case SparkSQLDataTypes.DECIMAL   ⇒ DataTypes.createDecimalType(decimalPrecision, decimalScale)
    }

  }

  private def getSchemaString(schemavo: SchemaVO): String = {
    // Exactly one source is expected: a file path, else a schema endpoint.
    schemavo match {
      // SchemaVO(None, None) lands here and fails on x.get. The file is closed even if reading
      // fails.
      case SchemaVO(x, None) => val source = Source.fromFile(x.get); try source.mkString finally source.close()
      // With both values set, neither case matches and a MatchError is thrown.
      case SchemaVO(None, x) => SchemaBuilderHelper.fetchSchema(x.get)
    }
  }

}
