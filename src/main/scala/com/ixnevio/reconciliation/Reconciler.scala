/*
 * Reconciles two datasets row by row. Each side's columns are first renamed through ReconUtil,
 * using the column names both sides share, and each side is grouped by a hash of its matching-key
 * values. The deduplication strategy columns are checked against the renamed schemas before
 * ReconcilerCoGroupHelper cogroups the two groupings. The result then gets a JSON MatchingKey
 * column plus timestamp, date, flow, job and step columns. Renaming must come first, because the
 * grouping, the schema check and the cogroup all work on the renamed columns.
 */
package com.ixnevio.reconciliation

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils.generateMurmur3_128BitHash
import com.ixnevio.reconciliation.helper.ReconcilerCoGroupHelper
import com.ixnevio.reconciliation.holder.Schema
import com.ixnevio.xml.ReconciliationVO
import org.apache.spark.sql.Encoders
import org.apache.spark.sql.functions.{col, current_date, current_timestamp, lit, struct, to_json, unix_timestamp, when}
import org.apache.spark.sql.types.{DataType, DoubleType, FloatType, IntegerType, LongType, StringType}

import java.util.NoSuchElementException
import com.ixnevio.common.utils.AppUtils.getMnemonicSpecificStatus
import com.ixnevio.xml.enums.DeduplicationStrategyTypes

case class Reconciler(reconciliationConfig: ReconciliationVO) extends ReconConstant {

  def reconcile(leftDataSet: ManagedDataset,
                rightDataSet: ManagedDataset): ManagedDataset = {

    // The config holder sees only the column names present on both sides, compared in lower case.
    val reconConfigDataHolder = ReconUtil.createReconConfigDataHolder(
      reconciliationConfig,
      leftDataSet.columns.map(_.toLowerCase).intersect(rightDataSet.columns.map(_.toLowerCase)))

    val FLOW_NAME: String = reconciliationConfig.name
    val matchingKeysSeq = reconConfigDataHolder.matchingKeys
    Logging.logger.info("Reconciliation matching keys : "+matchingKeysSeq.mkString(","))

    Logging.logger.info("Reconciliation Columns to compare : ")
    Logging.logger.info("Text keys : "+reconConfigDataHolder.textKeys.mkString(","))
    Logging.logger.info("Date keys : "+reconConfigDataHolder.dateKeys.mkString(","))
    Logging.logger.info("Numeric keys : "+reconConfigDataHolder.numericKeys.mkString(","))

    // This is the same lower-case intersection as above; these shared names are the ones passed to
    // ReconUtil when renaming.
    val duplicateColumns = leftDataSet.columns.map(_.toLowerCase).intersect(rightDataSet.columns.map(_.toLowerCase))
    val renamedColumnLeftDataSet = appendPrefixToDatasetColumns(leftDataSet,
      reconConfigDataHolder.sourcePrefix,
      duplicateColumns,
      reconConfigDataHolder.sourceDataRef)
    val renamedColumnRightDataSet = appendPrefixToDatasetColumns(rightDataSet,
      reconConfigDataHolder.targetPrefix,
      duplicateColumns,
      reconConfigDataHolder.targetDataRef)

    // The grouping key hashes the values joined in matching-key order, each preceded by a comma;
    // for keys with values 1 and x the hashed text is ",1,x". A null value contributes the text
    // null.
    val leftGroupedDataSet = renamedColumnLeftDataSet.groupByKey(row => {
      generateMurmur3_128BitHash(matchingKeysSeq.foldLeft("")((concatenatedString, reconKeyPair) =>
        concatenatedString + "," + row.getAs[Any](reconKeyPair.source.name)))
    })(Encoders.STRING)
    // The right side reads the target names in the same pair order, so equal key values on both
    // sides give the same hash and meet in the cogroup.
    val rightGroupedDataSet = renamedColumnRightDataSet.groupByKey(row => {
      generateMurmur3_128BitHash(matchingKeysSeq.foldLeft("")((concatenatedString, reconKeyPair) =>
        concatenatedString + "," + row.getAs[Any](reconKeyPair.target.name)))
    })(Encoders.STRING)

    val leftDataSetRenamedSchema = Schema(renamedColumnLeftDataSet.schema)
    val rightDataSetRenamedSchema = Schema(renamedColumnRightDataSet.schema)

    val leftStrategyColumn = reconConfigDataHolder.leftDeDuplicationConfig.strategyColumnName
    val leftStrategyType = reconConfigDataHolder.leftDeDuplicationConfig.strategyType
    val rightStrategyColumn = reconConfigDataHolder.rightDeDuplicationConfig.strategyColumnName
    val rightStrategyType = reconConfigDataHolder.rightDeDuplicationConfig.strategyType

    Logging.logger.info(s"Applying $leftStrategyType on left column : $leftStrategyColumn")
    Logging.logger.info(s"Applying $rightStrategyType on right column : $rightStrategyColumn")

    // Validation runs before the cogroup, so a bad strategy column fails while building the plan
    // rather than inside the per-key processing.
    throwExceptionForNonNumericStrategyColumn(leftDataSetRenamedSchema.fieldNameAndDataTypeMap,
      leftStrategyColumn,
      leftStrategyType)

    throwExceptionForNonNumericStrategyColumn(rightDataSetRenamedSchema.fieldNameAndDataTypeMap,
      rightStrategyColumn,
      rightStrategyType)

    // The helper gets a copy whose schemas describe the renamed columns, so it resolves fields by
    // their renamed names.
    val reconConfigHolder =
      reconConfigDataHolder.copy(
        leftDataSetSchema = leftDataSetRenamedSchema,
        rightDataSetSchema = rightDataSetRenamedSchema
      )

    val reconciledDataSet =
      ReconcilerCoGroupHelper(reconConfigHolder)
        .doCoGroup(leftGroupedDataSet, rightGroupedDataSet)

    // add recon_timestamp, date, step, jobId
    val sparkApplicationID = leftDataSet.getSparkJobID
    // unix_timestamp turns the current timestamp into whole seconds since the epoch.
    val currentTimestamp = unix_timestamp(current_timestamp())
    val currentDate = current_date()
    val stepName = s"Step${reconConfigHolder.stepNumber}"
    val matchingKeys = reconConfigHolder.matchingKeys.flatMap(x => Seq(x.source.name, x.target.name))
    // The status texts depend on the side prefixes, falling back to the placeholder constants when
    // no prefix is set, so they must be looked up through this map rather than compared with fixed
    // strings.
    val mnemonicStatusMap = getMnemonicSpecificStatus(
      reconConfigHolder.sourcePrefix.getOrElse(LEFT_PLACEHOLDER),
      reconConfigHolder.targetPrefix.getOrElse(RIGHT_PLACEHOLDER))

    // Rows missing on the right or duplicated on the left get only the left key columns as JSON,
    // and the mirror cases get only the right key columns. Every other row gets both sides' key
    // columns, ordered source then target for each pair.
    new ManagedDataset(
      reconciledDataSet
        .withColumn("MatchingKey", when(col(ROW_STATUS) === mnemonicStatusMap(MISSING_RIGHT)
          || col(ROW_STATUS) === mnemonicStatusMap(LHS_DUPLICATE), to_json(
          struct(reconConfigHolder.getLeftMatchingKey.map(key => col(key)): _*)))
          .when(col(ROW_STATUS) === mnemonicStatusMap(MISSING_LEFT)
            || col(ROW_STATUS) === mnemonicStatusMap(RHS_DUPLICATE), to_json(
            struct(reconConfigHolder.getRightMatchingKey.map(key => col(key)): _*)))
          .otherwise(to_json(
            struct(matchingKeys.map(key => col(key)): _*))))
        .withColumn(RECON_TIMESTAMP,currentTimestamp)
        .withColumn(DATE_CONSTANT, currentDate)
        .withColumn(FLOW_NAME_CONSTANT,lit(FLOW_NAME))
        .withColumn(JOBID, lit(sparkApplicationID))
        .withColumn(STEP_NAME,lit(stepName)),
      Map.empty
    )
  }

  /**
   * Each column is aliased to the name ReconUtil computes for it, so the result keeps the same
   * column count and order.
   */
  def appendPrefixToDatasetColumns(dataset: ManagedDataset,
                                   prefix: Option[String],
                                   duplicateColumnNames: Array[String],
                                   dataReference: String): ManagedDataset = {
    // This is a partially applied function that fixes everything except the column name.
    val prefixedColumn = ReconUtil.getPrefixedColumn(_: String,
      prefix,
      duplicateColumnNames,
      dataReference)

    val renamedColumns = dataset.columns.map(columnName =>
      col(columnName).as(prefixedColumn(columnName)))

    dataset.select(renamedColumns: _*)
  }

  /**
   * Returns the strategy column's type when it is Double, Integer, Long or Float. For DROP or ANY
   * no column is checked and StringType is returned, so the return value only matters for the
   * other strategies.
   */
  def throwExceptionForNonNumericStrategyColumn(schemaDataTypeMap: Map[String, DataType],
                                                strategyColumn: String,
                                                strategyType: String): DataType = {
    try {
      if (!(DeduplicationStrategyTypes.DROP.toString.equals(strategyType) || DeduplicationStrategyTypes.ANY.toString.equals(strategyType))) {
        if (schemaDataTypeMap(strategyColumn) match {
          case DoubleType => true
          case IntegerType => true
          case LongType => true
          case FloatType => true
          case _ => false
        }) schemaDataTypeMap(strategyColumn)
        else {
          Logging.logger.error("Numeric Field is required for DeDuplication Strategy Column!!!")
          throw new IllegalArgumentException(
            "Numeric Field is required for DeDuplication Strategy Column!!!")
        }
      } else StringType
    }
    catch {
      // Map apply throws NoSuchElementException for an absent column name, and this turns it into
      // an IllegalArgumentException naming the column. The IllegalArgumentException thrown for a
      // non-numeric column is not caught here and propagates unchanged.
      case ex: NoSuchElementException =>
        Logging.logger.error(s"$strategyColumn Strategy Column specified in Deduplication of Reconciliation doesn't exist!!!")
        throw new IllegalArgumentException(
          s"$strategyColumn Strategy Column specified in Deduplication of Reconciliation doesn't exist!!!")

    }
  }
}
