/*
 * Plain holders for one reconciliation step: per-column left and right value pairs that render
 * themselves as JSON text, deduplication settings, the step's full configuration, and a schema
 * wrapper. FieldLevelDifferences joins the JSON of its FieldLevelBreakComparison entries into a
 * single array object.
 */
package com.ixnevio.reconciliation.holder

import scala.collection.mutable.ListBuffer

import org.apache.spark.sql.types.StructType

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.xml.ReconKeyPairVO
import org.apache.commons.text.StringEscapeUtils.escapeJson
import org.apache.spark.sql.types.DataType

case class FieldLevelBreakComparison(leftcolumnname: String, rightcolumnname: String,
    leftcolumnvalue: String, rightcolumnvalue: String) extends ReconConstant {

  override def toString: String = {
    // Key names come from ReconConstant, and each name and value is JSON-escaped so quotes or
    // backslashes in the data keep the output well-formed.
    s"""{"$LEFT_COLUMN_NAME":"${escapeJson(leftcolumnname)}","$LEFT_COLUMN_VALUE":"${escapeJson(leftcolumnvalue)}","$RIGHT_COLUMN_NAME":"${escapeJson(rightcolumnname)}","$RIGHT_COLUMN_VALUE":"${escapeJson(rightcolumnvalue)}"}"""
  }

}

case class FieldLevelDifferences(fieldLevelDiffSeq: ListBuffer[FieldLevelBreakComparison]) {
  override def toString: String = {
    // The mutable buffer is read when this is called, so later additions show up; an empty buffer
    // yields an empty array.
    s"""{"fieldLevelDiffSeq" : [${fieldLevelDiffSeq.mkString(",")}]}"""
  }
}

case class DeDuplicationConfigHolder(strategyType: String, strategyColumnName: String)

case class ReconConfigDataHolder(matchingKeys: Seq[ReconKeyPairVO], numericKeys: Seq[ReconKeyPairVO],
  dateKeys: Seq[ReconKeyPairVO], textKeys: Seq[ReconKeyPairVO], columnsLeft: Seq[String], columnsRight: Seq[String],
  getLeftMatchingKey: Seq[String], getRightMatchingKey: Seq[String], leftDeDuplicationConfig: DeDuplicationConfigHolder,
  rightDeDuplicationConfig: DeDuplicationConfigHolder, leftDataSetSchema: Schema, rightDataSetSchema: Schema,
  stepNumber: Int, sourcePrefix: Option[String], targetPrefix: Option[String], sourceDataRef: String, targetDataRef: String)

case class Schema(schema: StructType) {
  /**
   * Built once when the Schema is created; if two fields share a name, toMap keeps the later one's
   * type.
   */
  val fieldNameAndDataTypeMap: Map[String, DataType] =
    schema.fields.map { structField => (structField.name, structField.dataType) }.toMap
}
