/*
 * Reconciles one left row against one right row using the configured key pairs, and returns a
 * combined row tagged with a status. Text and numeric pairs are compared first, and the left
 * schema's type decides whether the comparison is numeric or string. Date pairs follow: they are
 * parsed through DateUtils and compared as dates, or compared as strings when parsing throws. Each
 * comparison appends a boolean to a shared buffer. Tolerance matches and breaks also add a
 * field-level record to one of two lists. The output row holds both inputs' values, then the break
 * JSON, the tolerance JSON and the status.
 */
package com.ixnevio.reconciliation.helper

import java.util.Date

import scala.collection.mutable.ListBuffer
import scala.util.Failure
import scala.util.Success
import scala.util.Try

import org.apache.spark.sql.Row

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.utils.DateUtils
import com.ixnevio.transform.reconciliation.ReconUtil
import com.ixnevio.transform.reconciliation.constants.ReconRecordStatus
import com.ixnevio.reconciliation.holder.ReconConfigDataHolder
import com.ixnevio.reconciliation.holder.FieldLevelDifferences
import com.ixnevio.reconciliation.holder.FieldLevelBreakComparison
import com.ixnevio.xml.ReconKeyPairVO
import com.ixnevio.xml.enums.SparkSQLDataTypes

object ReconcilerHelper extends ReconConstant {

  def doRecon(leftRow: Row, rightRow: Row)(reconConfigDataHolder: ReconConfigDataHolder): Row = {
    import ReconRecordStatus.{MATCH, MATCH_WITH_TOLERANCE}
    val reconNonDateColumns = reconConfigDataHolder.textKeys ++ reconConfigDataHolder.numericKeys
    val reconDateColumns = reconConfigDataHolder.dateKeys
    val recordStatus: ListBuffer[Boolean] = ListBuffer()
    val fieldLevelDiffValues: ListBuffer[FieldLevelBreakComparison] = ListBuffer()
    val fieldLevelDiffWithToleranceValues: ListBuffer[FieldLevelBreakComparison] = ListBuffer()
    def fetchLeftAndRightColumnNameAndColumnValue(reconKeyPair: ReconKeyPairVO): (String, String, Any, Any) = {
      val leftColumn = reconKeyPair.source.name
      val rightColumn = reconKeyPair.target.name
      // Null values become empty strings here only for reporting and for the date fallback;
      // numeric and string comparisons below read the raw values from the rows.
      val leftValue = Option(leftRow.getAs[Any](leftColumn)).getOrElse("")
      val rightValue = Option(rightRow.getAs[Any](rightColumn)).getOrElse("")
      (leftColumn, rightColumn, leftValue, rightValue)
    }
    // Records one pair's outcome in the shared buffers. A tolerance match counts as true but is
    // still reported separately from breaks. A status other than these three has no case and
    // throws a MatchError.
    def getMatchStatus(leftColumn: String, rightColumn: String, matchStatus: ReconRecordStatus.Value,
      leftValue: Any, rightValue: Any) {
      matchStatus match {
        case MATCH => recordStatus += true
        case MATCH_WITH_TOLERANCE => recordStatus += true; fieldLevelDiffWithToleranceValues += FieldLevelBreakComparison(leftColumn, rightColumn, leftValue.toString(), rightValue.toString())
        case ReconRecordStatus.BREAK => recordStatus += false; fieldLevelDiffValues += FieldLevelBreakComparison(leftColumn, rightColumn, leftValue.toString(), rightValue.toString())
      }
    }

    //Start applying both date and numeric filers
    val reconColumns = reconDateColumns ++ reconNonDateColumns
    // With no pairs configured, a single true is recorded. An empty buffer would also contain no
    // false, so the row ends as a match either way.
    if (reconColumns == null || reconColumns.isEmpty) {
      recordStatus += true
    }
    reconNonDateColumns foreach { reconKeyPair =>
      val (leftColumn: String,
        rightColumn: String,
        leftValue: Any,
        rightValue: Any) = fetchLeftAndRightColumnNameAndColumnValue(reconKeyPair)
      // Decimal type names such as decimal(10,2) collapse to "decimal" so they can be looked up in
      // SparkSQLDataTypes. withName throws if the upper-cased name is not a member.
      val leftDataType = reconConfigDataHolder.leftDataSetSchema.fieldNameAndDataTypeMap(
        leftColumn).typeName match {
          case dt if dt.contains("decimal") => "decimal"
          case dt                           => dt
        }
      val isNumeric = SparkSQLDataTypes.withName(leftDataType.toUpperCase().trim()) match {
        case SparkSQLDataTypes.INTEGER | SparkSQLDataTypes.FLOAT | SparkSQLDataTypes.DOUBLE | SparkSQLDataTypes.LONG | SparkSQLDataTypes.DECIMAL => true
        case _ => false
      }
      // Numeric types compare using the pair's tolerance and the left type. Every other type
      // compares as a string, honouring the pair's ignoreCase flag.
      val matchStatus = isNumeric match {
        case true => ReconUtil
          .numericComparision(leftRow.getAs(leftColumn),
            rightRow.getAs(rightColumn),
            leftDataType,
            reconKeyPair.tolerance)
        case false => ReconUtil
          .stringComparision(leftRow.getAs(leftColumn),
            rightRow.getAs(rightColumn),
            reconKeyPair.ignoreCase)
      }
      getMatchStatus(leftColumn,
        rightColumn,
        matchStatus,
        leftValue,
        rightValue)
    }
    reconDateColumns foreach { reconKeyPair =>
      val (leftColumn: String,
        rightColumn: String,
        leftValue: Any,
        rightValue: Any) = fetchLeftAndRightColumnNameAndColumnValue(reconKeyPair)
      val leftDataType = reconConfigDataHolder.leftDataSetSchema.fieldNameAndDataTypeMap(
        leftColumn).typeName
      val rightDataType = reconConfigDataHolder.rightDataSetSchema.fieldNameAndDataTypeMap(
        rightColumn).typeName
      // These are vars because they are assigned inside the Try block and read afterwards in the
      // Success branch.
      var sourceDateKey: Date = null
      var targetDateKey: Date = null
      val matchStatus: ReconRecordStatus.Value = Try({
        sourceDateKey = DateUtils
          .getDateObject(leftDataType, leftRow, leftColumn, reconKeyPair.source.dateFormat)
        targetDateKey = DateUtils
          .getDateObject(rightDataType, rightRow, rightColumn, reconKeyPair.target.dateFormat)
      }) match {
          case Success(_) => {
            ReconUtil
              .dateComparision(sourceDateKey, targetDateKey)
          }
          // If either date fails to parse, the null-substituted values are compared as
          // case-sensitive strings. For example, two null dates become "" and "" and therefore
          // match.
          case Failure(_) => {
            ReconUtil
              .stringComparision(leftValue.toString(), rightValue.toString(), false)
          }
        }
      getMatchStatus(leftColumn,
        rightColumn,
        matchStatus,
        leftValue,
        rightValue)
    }
    //End applying both date and numeric filers
    val fieldLevelDiffJSON = new FieldLevelDifferences(fieldLevelDiffValues).toString()
    val fieldLevelDiffWithToleranceJSON = new FieldLevelDifferences(fieldLevelDiffWithToleranceValues).toString()
    (recordStatus.find(_ == false)) match {
      case Some(record) => Row.fromSeq(
        leftRow.toSeq ++ rightRow.toSeq :+
          fieldLevelDiffJSON :+ fieldLevelDiffWithToleranceJSON :+ BREAK)
      case None => Row.fromSeq(
        leftRow.toSeq ++ rightRow.toSeq :+
          fieldLevelDiffJSON :+ fieldLevelDiffWithToleranceJSON :+ MATCH_RECORD)
    }
  }
}
