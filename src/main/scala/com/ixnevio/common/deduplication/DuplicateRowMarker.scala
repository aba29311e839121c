/*
 * Marks duplicate rows in a managed dataset instead of removing them. deDuplicateData checks the
 * configured grouping and strategy columns against the schema, groups rows by a string hash of
 * their grouping values, and passes each group to markDuplicateRows. That method orders the group
 * through StrategyRowSorter, tags the first row as not duplicate and the rest as duplicates, and
 * appends a status value and the group hash to every row. The result keeps the input metadata and
 * has two more columns than the input schema.
 */
package com.ixnevio.common.deduplication

import com.ixnevio.common.constants.DeduplicationConstants
import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.DeduplicationTransformationVO
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import org.apache.spark.sql.{Encoders, Row}
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.{StringType, StructField}

object DuplicateRowMarker extends DeduplicationConstants {

  /**
    * De-duplicate the data received
    *
    * @param deDuplicationConfig Config pertaining to De-duplication
    * @param dataset             Data set to be de-duplicated
    * @return De-duplicated data set
    */
  def deDuplicateData(deDuplicationConfig: DeduplicationTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    val schema = dataset.schema
    // The status column comes before the hash column here, and markDuplicateRows and
    // markDuplicates append their values in that same order; changing one side without the other
    // misaligns row values with the encoder.
    val newSchema = schema.add(StructField(DUPLICATE_STATUS_COLUMN, StringType))
      .add(StructField(MATCHING_KEY_HASH_CODE, StringType))
    // flatMapGroups emits generic Rows, so it needs an encoder built from the widened schema
    // rather than from the input schema.
    val rowEncoder = RowEncoder(newSchema)
    val groupingColumns = deDuplicationConfig.deDuplicationColumns
    Logging.logger.info(s"De-duplicate columns : ${groupingColumns.map(_.name).mkString(",")}")
    Logging.logger.info(s"De-duplicate strategy : ${deDuplicationConfig.strategy.fold("DROP")(col => col.strategyType.toString + " on " + col.column)}")
    // With no strategy configured, the strategy column is the empty string and the type is DROP.
    // Validation then reports no missing strategy column, because the absent name it would report
    // is itself empty.
    val (strategyColumn: String, strategyType: String) = deDuplicationConfig.strategy match {
      case Some(strategy) => (strategy.column, strategy.strategyType.toString)
      case None => ("", DeduplicationStrategyTypes.DROP.toString)
    }

    // Validation runs on the driver before the lazy grouping is defined, so a bad configuration
    // throws IllegalArgumentException before any Spark job starts.
    validateDeDuplicationConfig(dataset, groupingColumns, strategyColumn)
    val groupedDataset = dataset.groupByKey(row => {
      // The group key is the Murmur3 128-bit hash of the grouping values. Every
      // row in a group carries this same hash in MATCHING_KEY_HASH_CODE.
      AppUtils.generateGroupKeyHash(row.getValuesMap[Any](groupingColumns.map(_.name)).values)
    })(Encoders.STRING)
    new ManagedDataset(groupedDataset
      .flatMapGroups((matchingKey, rowItr) => markDuplicateRows(strategyColumn, strategyType, rowItr, matchingKey))(rowEncoder),
      dataset.metadata)
  }

  /**
    * Sorts the rows of one group by the strategy and marks the first one as not duplicate, the rest as duplicates
    */
  private def markDuplicateRows(strategyColumn: String, strategyType: String, rowItr: Iterator[Row],
                                matchingKey: String): Seq[Row] = {
    // The iterator is materialised because the rows are both sorted and may be read again in the
    // fallback branch.
    val rowSeq = rowItr.toSeq
    val sortedRowSeqBasedOnStrategy = StrategyRowSorter.getSortedRowBasedOnStrategy(rowSeq, strategyColumn, strategyType)
    // For a group sorted as A, B, C, the result is A marked not duplicate, followed by B and C
    // marked duplicate, all carrying matchingKey.
    if (sortedRowSeqBasedOnStrategy.nonEmpty) {
      val duplicateSeq = sortedRowSeqBasedOnStrategy.tail
      val duplicateMarkedSeq = markDuplicates(duplicateSeq, matchingKey)
      val notDuplicateMarkedRow = Row.fromSeq((sortedRowSeqBasedOnStrategy.head.toSeq :+ DUPLICATE_STATUS_COLUMN_NOT_DUPLICATE) :+ matchingKey)
      notDuplicateMarkedRow +: duplicateMarkedSeq
    } else {
      // If the sorter returns no rows, every original row in the group is marked as a duplicate,
      // so none of them is flagged not duplicate.
      markDuplicates(rowSeq, matchingKey)
    }
  }

  /**
   * Appends the duplicate status and then the group hash to each row, keeping the order of the
   * rows.
   */
  private def markDuplicates(duplicateSeq: Seq[Row], matchingKey: String): Seq[Row] = {
    duplicateSeq.map(row => {
      Row.fromSeq((row.toSeq :+ DUPLICATE_STATUS_COLUMN_DUPLICATE) :+ matchingKey)
    })
  }

  /**
    * Validates De-duplication Configuration against the schema of the data set provided
    *
    * @param dataset          Input data set
    * @param groupingColumns  De-duplication columns
    * @param strategyColumn   Strategy column
    */
  private def validateDeDuplicationConfig(dataset: ManagedDataset, groupingColumns: Seq[com.ixnevio.xml.KeyVO],
                                          strategyColumn: String): Unit = {
    val schemaMap = dataset.schema.fields.map(field => field.name -> field).toMap
    // The fold prepends, so missing grouping columns are listed in reverse config order. With
    // columns a, b and c, where a and c are missing, the result is Seq(c, a). The second value is
    // the strategy column name when it is absent, otherwise "".
    val (deduplicationColumnSeq, absentStrategyColumn) = (groupingColumns.foldLeft(Seq.empty[String])((columnNameSeq, columnName) => {
      if (schemaMap.get(columnName.name).isEmpty) {
        columnName.name +: columnNameSeq
      } else {
        columnNameSeq
      }
    }), {
      if (schemaMap.get(strategyColumn).isEmpty) {
        strategyColumn
      } else {
        ""
      }
    })

    // The four branches cover neither, only the strategy column, only grouping columns, or both
    // missing. Each failing branch logs its message and throws IllegalArgumentException with the
    // same text.
    if (deduplicationColumnSeq.isEmpty && absentStrategyColumn.isEmpty) {
      // Success
    } else if (deduplicationColumnSeq.isEmpty && absentStrategyColumn.nonEmpty) {
      Logging.logger.error(s"$absentStrategyColumn column, provided in the Strategy column in manifest xml, doesn't exist in the provided data set!!!")
      throw new IllegalArgumentException(s"$absentStrategyColumn column, provided in the Strategy column in manifest xml, doesn't exist in the provided data set!!!")
    } else if (deduplicationColumnSeq.nonEmpty && absentStrategyColumn.isEmpty) {
      Logging.logger.error(s"${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication columns in manifest xml, doesn't exist in the provided data set!!!")
      throw new IllegalArgumentException(s"${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication columns in manifest xml, doesn't exist in the provided data set!!!")
    } else {
      Logging.logger.error(s"Strategy column $absentStrategyColumn and ${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication " +
        "configuration in manifest xml, doesn't exist in the provided data set!!!")
      throw new IllegalArgumentException(s"Strategy column $absentStrategyColumn and ${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication " +
        "configuration in manifest xml, doesn't exist in the provided data set!!!")
    }
  }

}
