package com.ixnevio.transform.helper

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.helper.SchemaBuilderHelper
import com.ixnevio.common.deduplication.StrategyRowSorter
import com.ixnevio.transform.reconciliation.ReconUtil
import com.ixnevio.reconciliation.helper.ReconcilerHelper
import com.ixnevio.reconciliation.holder.ReconConfigDataHolder
import com.ixnevio.xml.enums.SparkSQLDataTypes
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.{Dataset, KeyValueGroupedDataset, Row}

import scala.util.{Failure, Success, Try}

/**
 * Serializable is required because the cogroup function calls methods on this instance, so the
 * helper and its config holder are shipped to executors.
 */
class ReconcilerCoGroupHelper(reconConfigDataHolder:
                              ReconConfigDataHolder)
  extends ReconConstant with Serializable {

  /**
    * method perform cogroup between left and right GroupByKey
    *
    * @param leftGroupedDataSet
    * @param rightGroupedDataSet
    * @return
    */
  def doCoGroup(leftGroupedDataSet: KeyValueGroupedDataset[String, Row],
                rightGroupedDataSet: KeyValueGroupedDataset[String, Row]):
  // Every row built below is encoded with combinedSchema, so each one must have the same layout:
  // left fields, right fields, two filler values, then the status.
  Dataset[Row] = {

    //create combined schema for applying row encoder before co group
    val combinedSchema = ReconUtil.createCombinedSchemaAfterMerging(
      reconConfigDataHolder.leftDataSetSchema.schema,
      reconConfigDataHolder.rightDataSetSchema.schema)

    // create Row Encoder for Dataframe
    implicit val rowEncoder = RowEncoder(combinedSchema)

    // doing cogroup between left and right dataframe
    leftGroupedDataSet.cogroup(rightGroupedDataSet)((key, leftIterator, rightIterator)
    => coGroupItrMethod(key, leftIterator, rightIterator))
  }

  /**
    * cogroup function calls for each key and combine the result and
    * return iterator of row
    *
    * @param key           is the unique key used for groupByKey operation and also
    *                      used for doing cogroup
    * @param leftIterator  - left Iterator[Row] for particular key
    * @param rightIterator - right Iterator[Row] for particular key
    * @return the return type is Iterator[Row] which basically is the
    *         recon result.Recon result is basically combination of leftSchema,
    *         rightSchema and recon status.
    */
  def coGroupItrMethod(key: String, leftIterator: Iterator[Row],
                       rightIterator: Iterator[Row]): Iterator[Row] = {

    // Cogroup hands over single-pass iterators, and both sides are read by three helpers, so they
    // are turned into Seqs first.
    val leftSeq = leftIterator.toSeq
    val rightSeq = rightIterator.toSeq

    // to apply missing records,duplicate records and reconciled records
    // all RHS helper function are used to appends the result into List[Row],
    // which holds the final result.
    implicit var finalRowList: Seq[Row] = Seq.empty

    // to mark left missing and right duplicate
    finalRowList = finalRowList.markLeftMissingAndDuplicateRecords(leftSeq,
      rightSeq)
    //to mark right missing and left duplicate
      .markRightMissingAndDuplicateRecords(leftSeq, rightSeq)
      // to compare and mark reconcile and un reconcile records
      .addReconciledRecords(leftSeq, rightSeq)
    //return finalRowList iterator
    finalRowList.toIterator
  }

  /**
    * implicit class to create record for left missing, right missing, duplicate
    * and to do reconciliation.
    *
    * @param listOfRows is used to hold the
    *                   final list of matched ,mismatched and duplicate rows.
    */
  implicit class addRecordsToCreateFinalList(var listOfRows: Seq[Row]) {

    /**
      * this method will mark left missing and right duplicates records
      *
      * @param leftSeq  is left list of row
      * @param rightSeq is right list of row
      * @return Seq of Row
      */
    def markLeftMissingAndDuplicateRecords(leftSeq: Seq[Row],
                                           rightSeq: Seq[Row]): Seq[Row] = {
      // if left row is empty and right row is not empty
      if ((null == leftSeq || leftSeq.isEmpty) && null != rightSeq
        && rightSeq.nonEmpty) {
        // sort the list of right rows based on strategy
        // to identify the missing and duplicate records
        val rightStrategyRowSeq: Seq[Row] =
          // The sorter's head is the row that is kept and its tail is marked duplicate. An empty
          // result means every right row is treated as a duplicate.
          StrategyRowSorter.getSortedRowBasedOnStrategy(rightSeq,
            reconConfigDataHolder.rightDeDuplicationConfig.
              strategyColumnName, reconConfigDataHolder.
              rightDeDuplicationConfig.strategyType.toString)
        // if right row list is empty then all right rows are duplicates.
        if (rightStrategyRowSeq.isEmpty) {
          // here is passing the right seq to create duplicate record
          addDuplicateRecords(Seq.empty, rightSeq)
        } else {
          // head of right Seq as a missing recods and tail of right Seq
          // as a duplicate record.
          listOfRows = addMissingRecords(rightStrategyRowSeq.head, Row.empty)
            .addDuplicateRecords(Seq.empty, rightStrategyRowSeq.tail)
          listOfRows
        }
      } else {
        listOfRows
      }
    }

    /**
      * this method will mark right missing and left duplicates records
      *
      * @param leftSeq  is left list of rows
      * @param rightSeq is right list of rows
      * @return Seq of Row
      */
    def markRightMissingAndDuplicateRecords(leftSeq: Seq[Row],
                                            rightSeq: Seq[Row]): Seq[Row] = {
      // if right row is empty and left row is not empty
      if ((null == rightSeq || rightSeq.isEmpty) && null != leftSeq
        && leftSeq.nonEmpty) {
        // sort the list of left rows based on strategy
        // to identify the missing and duplicate records
        val leftStrategyRowSeq: Seq[Row] =
          StrategyRowSorter.getSortedRowBasedOnStrategy(leftSeq,
            reconConfigDataHolder.leftDeDuplicationConfig.
              strategyColumnName, reconConfigDataHolder.
              leftDeDuplicationConfig.strategyType.toString)
        // if left row list is empty then all left rows are duplicates.
        if (leftStrategyRowSeq.isEmpty) {
          // here is passing the left seq to create duplicate record
          addDuplicateRecords(leftSeq, Seq.empty[Row])
        } else {
          // head of left Seq as a missing recods and tail of left Seq
          // as a duplicate record.
          listOfRows = addMissingRecords(Row.empty, leftStrategyRowSeq.head).
            addDuplicateRecords(leftStrategyRowSeq.tail, Seq.empty)
          listOfRows
        }
      } else {
        listOfRows
      }
    }

    /**
      * add missing records to  list
      *
      * @param leftMissingRow
      * @param rightMissingRow
      * @return Seq of Row
      */
    def addMissingRecords(leftMissingRow: Row,
                          rightMissingRow: Row): Seq[Row] = {
      // check if left missing row is empty or not.
      if (leftMissingRow != Row.empty) {
        // The row passed as leftMissingRow exists only on the right side. It fills the right
        // columns and the left ones are padded, which is what MISSING_LEFT marks. A real row with
        // no fields equals Row.empty and would be skipped too.
        listOfRows :+= createMissingRecords(leftMissingRow, MISSING_LEFT)
      }
      // check if right missing row is empty or not.
      if (rightMissingRow != Row.empty) {
        listOfRows :+= createMissingRecords(rightMissingRow, MISSING_RIGHT)
      }
      listOfRows
    }

    /**
      * add duplicate records to list
      *
      * @param leftDuplicateList
      * @param rightDuplicateList
      * @return Seq of Row
      */
    def addDuplicateRecords(leftDuplicateList: Seq[Row],
                            rightDuplicateList: Seq[Row]): Seq[Row] = {
      // The two empty strings fill the columns between the right data and the status. With 3 left
      // and 2 right fields, a left duplicate is 3 values + 2 defaults + "" + "" + LHS_DUPLICATE =
      // 8 values.
      val emptySeq = Seq("", "")
      // The += and ++= here reassign this wrapper's listOfRows, so callers that drop the return
      // value still keep the added rows.
      listOfRows ++= leftDuplicateList.toStream.map(row =>
        Row.fromSeq(row.toSeq ++ createEmptyRowBasedOnSchema(
          reconConfigDataHolder.rightDataSetSchema.schema) ++ emptySeq
          :+ LHS_DUPLICATE))

      listOfRows ++= rightDuplicateList.toStream.map(row =>
        Row.fromSeq(createEmptyRowBasedOnSchema(
          reconConfigDataHolder.leftDataSetSchema.schema)
          ++ row.toSeq ++ emptySeq :+ RHS_DUPLICATE)).toList
      listOfRows
    }

    /**
      * adding reconciled records
      *
      * @param leftSeq  is left list of row
      * @param rightSeq is right list of row
      * @return
      */
    def addReconciledRecords(leftSeq: Seq[Row], rightSeq: Seq[Row]): Seq[Row] = {
      if (null != leftSeq && leftSeq.nonEmpty && null != rightSeq && rightSeq.nonEmpty) {
        // sorting left and right Row based on strategy column
        val leftStrategyRowSeq: Seq[Row] =
          StrategyRowSorter.getSortedRowBasedOnStrategy(leftSeq,
            reconConfigDataHolder.leftDeDuplicationConfig.
              strategyColumnName, reconConfigDataHolder.
              leftDeDuplicationConfig.strategyType)

        val rightStrategyRowSeq: Seq[Row] =
          StrategyRowSorter.getSortedRowBasedOnStrategy(rightSeq,
            reconConfigDataHolder.rightDeDuplicationConfig.
              strategyColumnName, reconConfigDataHolder.
              rightDeDuplicationConfig.strategyType)

        // The sorter can return nothing for non-empty input. In that case the raw input rows are
        // all written as duplicates and no row is reconciled.
        if (leftStrategyRowSeq.isEmpty && rightStrategyRowSeq.isEmpty) {
          // if left and right list is empty, all are duplicate records
          listOfRows = addDuplicateRecords(leftSeq, rightSeq)
        } else if (leftStrategyRowSeq.isEmpty) {
          // if left list is empty than right head is missing record,
          // and right tail is duplcate.
          listOfRows = addMissingRecords(rightStrategyRowSeq.head,
            Row.empty).addDuplicateRecords(leftSeq, rightStrategyRowSeq.tail)

        } else if (rightStrategyRowSeq.isEmpty) {
          // if right list is empty than left head is missing record,
          // and left tail is duplcate.
          listOfRows = addMissingRecords(Row.empty,
            leftStrategyRowSeq.head).addDuplicateRecords(
            leftStrategyRowSeq.tail, rightSeq)

        } else {
          // else reconcile the heads and mark the tails as duplicates.
          val reconciledRow: Row = ReconcilerHelper.doRecon(
            leftStrategyRowSeq.head,
            rightStrategyRowSeq.head)(
            reconConfigDataHolder)

          // Only the two sorted heads are compared. All remaining rows on either side are emitted
          // as duplicates, so a key never yields more than one reconciled row.
          listOfRows = addReconciledRow(reconciledRow).
            addDuplicateRecords(leftStrategyRowSeq.tail,
              rightStrategyRowSeq.tail)
        }
        listOfRows
      } else {
        listOfRows
      }
    }

    /**
      * add reconciled row
      *
      * @param reconRow
      * @return
      */
    def addReconciledRow(reconRow: Row): Seq[Row] = {
      // An empty result from doRecon adds no row, so such a key emits only its duplicates.
      if (reconRow != Row.empty) {
        listOfRows :+= reconRow
      }
      listOfRows
    }

  }

  /**
    * create a missing record padded with empty values for the absent side
    *
    * @param missingRow
    * @param missingRecordIdentifier
    * @return
    */
  def createMissingRecords(missingRow: Row,
                           missingRecordIdentifier: String): Row = {
    val emptySeq = Seq("", "")
    // Any identifier other than MISSING_LEFT or MISSING_RIGHT throws a MatchError.
    missingRecordIdentifier match {
      case MISSING_LEFT =>
        Row.fromSeq(createEmptyRowBasedOnSchema(reconConfigDataHolder.leftDataSetSchema.schema) ++ missingRow.toSeq
          ++ emptySeq :+ MISSING_LEFT)
      case MISSING_RIGHT =>
        Row.fromSeq(missingRow.toSeq ++
          createEmptyRowBasedOnSchema(reconConfigDataHolder.rightDataSetSchema.schema)
          ++ emptySeq :+ MISSING_RIGHT)
    }
  }

  /**
    * create empty Row Based On Schema
    *
    * @param schema
    * @return Seq[Any]
    */
  def createEmptyRowBasedOnSchema(schema: StructType): Seq[Any] = {
    // Padding values take the column's type so the encoder accepts them. Strings get "", numbers
    // get 0, booleans get false, and other types get null.
    schema.fields.map(field => {
      Try(SparkSQLDataTypes.withName(field.dataType.typeName.toUpperCase())) match {
        case Success(dataType) => dataType match {
          // Each zero has its column's type, so a LONG column gets 0L rather than a boxed Int.
          case SparkSQLDataTypes.INTEGER => 0
          case SparkSQLDataTypes.DOUBLE => 0.0
          case SparkSQLDataTypes.LONG => 0L
          case SparkSQLDataTypes.FLOAT => 0.0f
          case SparkSQLDataTypes.STRING => ""
          case SparkSQLDataTypes.DECIMAL => BigDecimal(0)
          case SparkSQLDataTypes.BOOLEAN => false
          case _ => null
        }
        // DecimalType's typeName carries precision and scale, as in "decimal(10,2)", so it does
        // not match an enum name and is handled here instead.
        case Failure(_) =>
          Try(SchemaBuilderHelper.fetchDecimalTypePrecisionAndScale(field.dataType.typeName)) match {
            case Success(_) => BigDecimal(0)
            // Unrecognised types that are not decimals are padded with null.
            case Failure(_) => null
          }
      }
    }).toSeq
  }
}

object ReconcilerCoGroupHelper extends Serializable {
  def apply(reconConfigDataHolder: ReconConfigDataHolder):
  ReconcilerCoGroupHelper = new
      ReconcilerCoGroupHelper(reconConfigDataHolder)
}
