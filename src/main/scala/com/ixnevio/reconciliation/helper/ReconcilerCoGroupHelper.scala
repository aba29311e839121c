package com.ixnevio.reconciliation.helper

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.deduplication.StrategyRowSorter
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.helper.SchemaBuilderHelper
import com.ixnevio.transform.reconciliation.ReconUtil
import com.ixnevio.reconciliation.holder.ReconConfigDataHolder
import com.ixnevio.xml.enums.SparkSQLDataTypes
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.{KeyValueGroupedDataset, Row}

import scala.util.{Failure, Success, Try}

/**
  * This class performs the main reconciliation operation using Spark's KeyValueGroupedDataset.cogroup
  */

class ReconcilerCoGroupHelper(reconConfigDataHolder: ReconConfigDataHolder) extends ReconConstant with Serializable {

  /**
   * Without a configured prefix, the placeholder names are used to build the status names.
   */
  val mnemonicStatusMap: Map[String, String] = AppUtils.getMnemonicSpecificStatus(
    reconConfigDataHolder.sourcePrefix.getOrElse(LEFT_PLACEHOLDER),
    reconConfigDataHolder.targetPrefix.getOrElse(RIGHT_PLACEHOLDER))

  /**
   * apply throws NoSuchElementException if the status map lacks the key, so a missing status fails
   * as soon as the helper is built.
   */
  val leftMissingStatus: String = mnemonicStatusMap.apply(MISSING_LEFT)
  val rightMissingStatus: String = mnemonicStatusMap.apply(MISSING_RIGHT)
  val leftDuplicateStatus: String = mnemonicStatusMap.apply(LHS_DUPLICATE)
  val rightDuplicateStatus: String = mnemonicStatusMap.apply(RHS_DUPLICATE)

  /**
    * Method to do co group between two Grouped Datasets
    *
    * Parallel recon on individual records:
    * 1. Missing records identified
    * 2. Duplicate records identified
    * 3. Recon of the matching records picked by the de-duplication strategy
    *
    */

  def doCoGroup(leftGroupedDataSet: KeyValueGroupedDataset[String, Row],
                rightGroupedDataSet: KeyValueGroupedDataset[String, Row]) = {

    /**
      * The merged schema, which will become the final dataset schema
      */
    val combinedSchema = ReconUtil.createCombinedSchemaAfterMerging(reconConfigDataHolder.leftDataSetSchema.schema, reconConfigDataHolder.rightDataSetSchema.schema)

    /**
      * Row Encoder required to create a dataset after cogroup
      */
    val rowEncoder = RowEncoder(combinedSchema)

    /**
      * Initiating CoGroup between two grouped datasets
      * 1. leftDataSet is of type \[String,Row\] where String refers
      * to key created from primary columns & Row refers to complete record
      *
      * 2. rightDataSet is of type \[String,Row\] where String refers
      * to key created from primary columns & Row refers to complete record
      *
      * Both the above dataset are grouped using respective keys.
      * As a result of grouping, there can be multiple combinations possible:
      * 1. Both leftDS & rightDS can result in single record for matching key
      * 2. [[leftDS]] or [[rightDS]] can result in [[Nil]] for a key, due to record present in left/right dataset only
      * 3. Both leftDS & rightDS can result in multiple records, one of the reason could be duplicate records
      */
    leftGroupedDataSet.cogroup(rightGroupedDataSet) {
      //each call receives the key with the left and right rows for that key
      (key, leftIterator, rightIterator) => coGroupItrMethod(key, leftIterator, rightIterator)
    }(rowEncoder)

  }

  /**
    * Uses two Iterators to process left and right data records for a particular key from leftInputDataSet & rightInputDataSet
    * The key itself is not used
    */

  def coGroupItrMethod(key: String, leftIterator: Iterator[Row], rightIterator: Iterator[Row]) = {

    /**
      * toSeq is going to force the evaluation of the iterator and
      * put the results into a container that will hold them all in memory and can be iterated over freely.
      */
    val leftSeq = leftIterator.toSeq
    val rightSeq = rightIterator.toSeq

    /**
      * This seq would contain three types of records
      * 1. Missing Records from left / right dataset
      * 2. Duplicate records from left & right dataset
      * 3. Matching Records (to be reconciled)
      */
    var finalRowList: Seq[Row] = Nil

    //Adding missing and duplicate records to the final records list
    finalRowList = finalRowList.markLeftMissingAndDuplicateRecords(leftSeq, rightSeq)
      .markRightMissingAndDuplicateRecords(leftSeq, rightSeq)
      .addReconciledRecords(leftSeq, rightSeq)

    // Rows come out in a fixed order: left-only handling, then right-only handling, then the
    // reconciled and duplicate rows.
    finalRowList.toIterator
  }

  /**
   * Each method appends to listOfRows and returns it. A chained call wraps that returned Seq in a
   * new instance, so the next method starts from everything added so far.
   */
  implicit class addRecordsToCreateFinalList(var listOfRows: Seq[Row]) {

    /**
      * This method will create custom records for left missing records
      */
    def markLeftMissingAndDuplicateRecords(leftSeq: Seq[Row], rightSeq: Seq[Row]): Seq[Row] = {

      // Runs only when the key has rows on the right alone. Keys with rows on both sides are
      // handled in addReconciledRecords, and a key with no rows on either side adds nothing.
      if ((leftSeq == null || leftSeq.isEmpty) && rightSeq != null && rightSeq.nonEmpty) {

        // Invoke Sorting based on Strategy
        val rightStrategyRowSeq = StrategyRowSorter.getSortedRowBasedOnStrategy(rightSeq, reconConfigDataHolder.rightDeDuplicationConfig.strategyColumnName, reconConfigDataHolder.rightDeDuplicationConfig.strategyType.toString)
        // An empty strategy result means no row was picked, so every right row is marked as a
        // duplicate.
        if (rightStrategyRowSeq.isEmpty) {
          addDuplicateRecords(Seq.empty, rightSeq)
        }
        else {
          // The strategy's first right row is reported as missing on the left, and the remaining
          // right rows become duplicates.
          listOfRows ++= addMissingRecords(rightStrategyRowSeq.head, Row.empty)
            .addDuplicateRecords(Seq.empty, rightStrategyRowSeq.tail)
        }
      }
      listOfRows
    }

    /**
      * This method will create custom records for right missing records
      */
    def markRightMissingAndDuplicateRecords(leftSeq: Seq[Row], rightSeq: Seq[Row]): Seq[Row] = {

      // Mirror of the left case: the key has rows on the left alone.
      if ((rightSeq == null || rightSeq.isEmpty) && leftSeq != null && leftSeq.nonEmpty) {

        val leftStrategyRowSeq = StrategyRowSorter.getSortedRowBasedOnStrategy(leftSeq, reconConfigDataHolder.leftDeDuplicationConfig.strategyColumnName, reconConfigDataHolder.leftDeDuplicationConfig.strategyType.toString)
        if (leftStrategyRowSeq.isEmpty) {
          addDuplicateRecords(leftSeq, Seq.empty)
        } else {
          listOfRows ++= addMissingRecords(Row.empty, leftStrategyRowSeq.head)
            .addDuplicateRecords(leftStrategyRowSeq.tail, Seq.empty)
        }
      }
      listOfRows
    }

    /**
      * This method will add left/right missing records with statuses for missing record
      */
    def addMissingRecords(leftMissingRow: Row, rightMissingRow: Row) = {

      // Row.empty is the "no row" marker, so a side passed as Row.empty adds nothing.
      if (leftMissingRow != Row.empty)
        listOfRows = listOfRows :+ createMissingRecords(leftMissingRow, MISSING_LEFT)

      if (rightMissingRow != Row.empty)
        listOfRows = listOfRows :+ createMissingRecords(rightMissingRow, MISSING_RIGHT)

      listOfRows
    }

    /**
      * This method will add duplicate records with statuses for duplicate records
      */
    def addDuplicateRecords(leftDuplicateList: Seq[Row], rightDuplicateList: Seq[Row]) = {

      // Every output row is laid out as left fields, right fields, two empty strings and a status,
      // so that it lines up with the combined schema the row encoder was built from.
      val emptySeq = Seq[String]("", "")

      listOfRows ++= leftDuplicateList.toStream.map(row => Row.fromSeq(row.toSeq ++ createEmptyRowBasedOnSchema(reconConfigDataHolder.rightDataSetSchema.schema) ++ emptySeq :+ leftDuplicateStatus))

      listOfRows ++= rightDuplicateList.toStream.map(row => Row.fromSeq(createEmptyRowBasedOnSchema(reconConfigDataHolder.leftDataSetSchema.schema) ++ row.toSeq ++ emptySeq :+ rightDuplicateStatus)).toList

      listOfRows

    }

    /**
      * This method will invoke reconciliation on left and right data set records
      */

    def addReconciledRecords(leftSeq: Seq[Row], rightSeq: Seq[Row]): Seq[Row] = {

      // Both sides hold rows for this key. With the two mark methods, exactly one of the three
      // conditions holds for any key.
      if (leftSeq != null && leftSeq.nonEmpty && rightSeq != null && rightSeq.nonEmpty) {

        // Invoke Sorting based on Strategy
        val leftStrategyRowSeq = StrategyRowSorter.getSortedRowBasedOnStrategy(leftSeq, reconConfigDataHolder.leftDeDuplicationConfig.strategyColumnName, reconConfigDataHolder.leftDeDuplicationConfig.strategyType)
        val rightStrategyRowSeq = StrategyRowSorter.getSortedRowBasedOnStrategy(rightSeq, reconConfigDataHolder.rightDeDuplicationConfig.strategyColumnName, reconConfigDataHolder.rightDeDuplicationConfig.strategyType)

        (leftStrategyRowSeq.isEmpty, rightStrategyRowSeq.isEmpty) match {
          // No strategy row on either side, so every row of both sides is reported as a duplicate.
          case (true, true) => {
            listOfRows ++= addDuplicateRecords(leftSeq, rightSeq)
          }
          //only the right side has a strategy row: it is marked as left missing, the rest as duplicates
          case (true, false) => {
            listOfRows ++= addMissingRecords(rightStrategyRowSeq.head, Row.empty)
              .addDuplicateRecords(leftSeq, rightStrategyRowSeq.tail)
          }
          //only the left side has a strategy row: it is marked as right missing, the rest as duplicates
          case (false, true) => {
            listOfRows ++= addMissingRecords(Row.empty, leftStrategyRowSeq.head)
              .addDuplicateRecords(leftStrategyRowSeq.tail, rightSeq)
          }
          //both sides have a strategy row: the heads are reconciled 1-1, the rest are marked as duplicates
          case (false, false) => {

            val reconciledRow = ReconcilerHelper.doRecon(leftStrategyRowSeq.head, rightStrategyRowSeq.head)(reconConfigDataHolder)
            listOfRows ++= addReconciledRow(reconciledRow).addDuplicateRecords(leftStrategyRowSeq.tail, rightStrategyRowSeq.tail)
          }

        }
      }
      listOfRows
    }

    /**
      * This method will add reconciled record to the list
      */
    def addReconciledRow(reconRow: Row): Seq[Row] = {
      // If doRecon returns Row.empty, the pair adds nothing here, while the remaining rows are
      // still marked as duplicates.
      if (reconRow != Row.empty) {
        listOfRows = listOfRows :+ reconRow
      }
      listOfRows
    }
  }

  def createMissingRecords(missingRow: Row, missingRecordIdentifier: String): Row = {

    val emptySeq = Seq[String]("", "")

    missingRecordIdentifier match {
      // MISSING_LEFT and MISSING_RIGHT are upper-case names, so they match the constant values
      // instead of binding a new variable. Any other identifier throws a MatchError.
      case MISSING_LEFT => {
        Row.fromSeq(createEmptyRowBasedOnSchema(reconConfigDataHolder.leftDataSetSchema.schema) ++ missingRow.toSeq ++ emptySeq :+ leftMissingStatus)
      }
      case MISSING_RIGHT => {
        Row.fromSeq(missingRow.toSeq ++ createEmptyRowBasedOnSchema(reconConfigDataHolder.rightDataSetSchema.schema) ++ emptySeq :+ rightMissingStatus)
      }
    }
  }

  /**
   * Returns one default value per schema field, so padding the absent side keeps every later
   * column at its position. Types with no listed default get null.
   */
  def createEmptyRowBasedOnSchema(schema: StructType) = {

    schema.fields.map(x => {

      // A simple type name such as "integer" upper-cases to an enum name. A parameterised name
      // such as "decimal(10,2)" does not, and falls to the Failure branch.
      Try(SparkSQLDataTypes.withName(x.dataType.typeName.toUpperCase)) match {
        case Success(dataType) => {

          dataType match {
            case SparkSQLDataTypes.STRING => ""
            case SparkSQLDataTypes.INTEGER => 0
            case SparkSQLDataTypes.LONG => 0L
            case SparkSQLDataTypes.FLOAT => 0.0f
            case SparkSQLDataTypes.DOUBLE => 0.0
            case SparkSQLDataTypes.DECIMAL => BigDecimal(0)
            case SparkSQLDataTypes.BOOLEAN => false
            case _ => null
          }
        }
        case Failure(e) => {
          // decimal types carry precision and scale in their type name
          Try(SchemaBuilderHelper.fetchDecimalTypePrecisionAndScale(x.dataType.typeName)) match {
            case Success(_) => BigDecimal(0)
            case Failure(e) => null
          }
        }
      }
    }).toSeq
  }
}

object ReconcilerCoGroupHelper extends Serializable {

  def apply(reconConfigDataHolder: ReconConfigDataHolder): ReconcilerCoGroupHelper =

    new ReconcilerCoGroupHelper(reconConfigDataHolder)
}
