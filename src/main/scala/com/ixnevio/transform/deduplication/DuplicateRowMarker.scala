package com.ixnevio.transform.deduplication

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.constants.DeduplicationConstants
import com.ixnevio.common.deduplication.StrategyRowSorter
import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.xml.DeduplicationTransformationVO
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.{StringType, StructField}
import org.apache.spark.sql.{Encoders, Row}

/**
  * The class is responsible for identifying duplicate records in the supplied data set.
  * A duplicate status column and a matching key hash column are appended to the output dataset;
  * the status column marks the record to be a duplicate or unique.
  */
object DuplicateRowMarker extends DeduplicationConstants{

  def deDuplicateData(deDuplicationConfig: DeduplicationTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    // Create new schema by appending the duplicate status and matching key columns to the input schema
    val newSchema = dataset.schema.add(StructField(DUPLICATE_STATUS_COLUMN, StringType))
      .add(StructField(MATCHING_KEY_HASH_CODE, StringType))

    // The implicit encoder is picked up by flatMapGroups below. Its schema expects the status
    // value and then the key as the last two fields, so the append order in markDuplicateRows and
    // markDuplicates must stay the same.
    implicit val rowEncoder = RowEncoder(newSchema)

      val groupingColumns = deDuplicationConfig.deDuplicationColumns
      Logging.logger.debug(s"De-duplicate columns : ${groupingColumns.map(x => x.name).mkString(",")}")
      Logging.logger.debug(s"De-duplicate strategy : ${deDuplicationConfig.strategy.fold {"DROP"}{ col => s"${col.strategyType} on ${col.column}" }}")
      val (strategyColumn: String, strategyType: String) = deDuplicationConfig.strategy match{
        case Some(strategy) => (strategy.column, strategy.strategyType.toString)
        // With no strategy, the column name is empty and the type is DROP. Validation then accepts
        // the empty name, because the reported absent name is itself empty.
        case _ => ("", DeduplicationStrategyTypes.DROP.toString)
      }

    // Validation runs before grouping, so a missing column fails here with a readable message.
    // Otherwise getValuesMap would throw inside each group.
    validateDeDuplicationConfig(dataset, groupingColumns, strategyColumn)

      // Group the supplied data set using the hash of the grouping column values
      val groupedDataset = dataset.groupByKey(row=>AppUtils.generateGroupKeyHash(row.getValuesMap[Any](groupingColumns.map(keyCol=>keyCol.name)).values))(Encoders.STRING)

    // Mark duplicate and unique records within each group
      new ManagedDataset(groupedDataset.flatMapGroups { case (key, rowItr) =>
        markDuplicateRows(strategyColumn, strategyType, rowItr,key)
      },dataset.metadata)
  }

  /**
    * For a given group, sort the data based on provided strategy, mark the first record as unique
    * and the rest of them as duplicate
    *
    * @param strategyColumn The column to be used for sorting the records
    * @param strategyType   The sorting strategy
    * @param rowItr         Grouped records to be marked for duplicates
    * @param matchingKey    The group key appended to every record
    * @return the marked records
    */
  private def markDuplicateRows(strategyColumn: String, strategyType: String, rowItr: Iterator[Row],matchingKey:String): Seq[Row] = {
    // Read the group data
    val rowSeq: Seq[Row] = rowItr.toSeq

    // Sort the group data based on strategy provided in transformation config
    val sortedRowSeqBasedOnStrategy: Seq[Row] = StrategyRowSorter.getSortedRowBasedOnStrategy(rowSeq, strategyColumn, strategyType)

    // If the sorted result is empty, every input row is marked as a duplicate and none is marked
    // unique.
    if (sortedRowSeqBasedOnStrategy.nonEmpty) {
      // Mark all the records as duplicate except the first one in the sorted records
      val duplicateSeq = sortedRowSeqBasedOnStrategy.tail
      val duplicateMarkedSeq = markDuplicates(duplicateSeq,matchingKey)

      // Mark the first record as not duplicate
      val notDuplicateMarkedRow = Row.fromSeq(sortedRowSeqBasedOnStrategy.head.toSeq :+ DUPLICATE_STATUS_COLUMN_NOT_DUPLICATE :+matchingKey)

      // The row that sorts first under the strategy is the only one marked unique in its group.
      notDuplicateMarkedRow +: duplicateMarkedSeq
    }
    else markDuplicates(rowSeq,matchingKey)
  }

  /**
    * Mark all the records as duplicate and append the matching key
    */
  private def markDuplicates(duplicateSeq: Seq[Row],matchingKey:String) = {
    // Each row gets two new trailing values in this order: the status, then the group hash key.
    duplicateSeq.map(row => Row.fromSeq(row.toSeq :+ DUPLICATE_STATUS_COLUMN_DUPLICATE :+matchingKey))
  }

  /**
    * Verifies if the columns, mentioned in Transformation section of the manifest XML, are present in the input schema
    *
    * @param dataset          Input dataset
    * @param groupingColumns  The grouping columns mentioned in transformation config
    * @param strategyColumn   The column supplied in the transformation config
    */
  private def validateDeDuplicationConfig(dataset: ManagedDataset, groupingColumns: Seq[com.ixnevio.xml.KeyVO], strategyColumn: String) = {
    val schemaMap = dataset.schema.fields.map(field => (field.name, field)).toMap

    // Missing names are prepended, so the error lists them in reverse config order. For example,
    // with columns a, b, c where a and c are missing, the message shows "c,a".
    val deduplicationColumnSeq: Seq[String] = groupingColumns.foldLeft(Seq.empty[String])((columnNameSeq, columnName) => {
      if (schemaMap.get(columnName.name).isEmpty)
        columnName.name +: columnNameSeq
      else columnNameSeq
    })

    // An empty result means the strategy column exists, or that no strategy column was given.
    val absentStrategyColumn = if (schemaMap.get(strategyColumn).isEmpty) strategyColumn else ""

    (deduplicationColumnSeq.isEmpty, absentStrategyColumn.isEmpty) match {
      case (true, true) =>

      /*both de-duplication and strategy columns are present in input data set.
        *So not throwing any exception.
        */

      case (true, false) =>
        val message = s"$absentStrategyColumn column, provided in the Strategy column in manifest xml, doesn't exist in the provided data set!!!"
        Logging.logger.error(message)
        throw new IllegalArgumentException(message)

      case (false, true) =>
        val message = s"${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication columns in manifest xml, doesn't exist in the provided data set!!!"
        Logging.logger.error(message)
        throw new IllegalArgumentException(message)

      case (false, false) =>
        val message = s"Strategy column $absentStrategyColumn and ${deduplicationColumnSeq.mkString(",")} columns, provided in the DeDuplication configuration in manifest xml, doesn't exist in the provided data set!!!"
        Logging.logger.error(message)
        throw new IllegalArgumentException(message)
    }
  }

}
