/*
 * Reconciles two datasets by comparing rows that share a matching key. The columns both sides have
 * in common (compared in lower case) feed a config holder, and each side's columns are renamed so
 * the shared ones can coexist. Each side is then grouped by a hash of its matching-key values, and
 * a co-group helper pairs the groups and sets a row status. Deduplication strategy columns are
 * checked before the co-group is built. The result is stamped with a JSON matching key chosen by
 * row status, plus run details.
 */
package com.ixnevio.transform.reconciliation

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.logger.Logging.logger
import com.ixnevio.common.utils.AppUtils.generateGroupKeyHash
import com.ixnevio.transform.helper.ReconcilerCoGroupHelper
import com.ixnevio.reconciliation.holder.Schema
import com.ixnevio.xml.ReconciliationVO
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import org.apache.spark.sql.functions.{col, current_date, current_timestamp, lit, struct, to_json, unix_timestamp, when}
import org.apache.spark.sql.types.{DataType, DoubleType, FloatType, IntegerType, LongType, StringType}
import org.apache.spark.sql.{Column, Encoders}

case class Reconciler(reconciliationConfig : ReconciliationVO) extends ReconConstant
{
  def reconcile(leftDataSet : ManagedDataset, rightDataSet : ManagedDataset) : ManagedDataset =
  {
    // The holder gets the column names the two sides share, in lower case; for example, left [Id,
    // Amt] and right [id, Name] give [id].
    val reconConfigDataHolder = ReconUtil.createReconConfigDataHolder(reconciliationConfig,
      leftDataSet.columns.map(_.toLowerCase)
        .intersect(rightDataSet.columns.map(_.toLowerCase)))

    val FLOW_NAME = reconciliationConfig.name

    logger.debug(s"Reconciliation matching keys : ${reconConfigDataHolder.matchingKeys.mkString(",")}")

    logger.debug("Reconciliation Columns to compare : ")

    logger.debug(s"Text keys : ${reconConfigDataHolder.textKeys.mkString(",")}")
    logger.debug(s"Date keys : ${reconConfigDataHolder.dateKeys.mkString(",")}")
    logger.debug(s"Numeric keys : ${reconConfigDataHolder.numericKeys.mkString(",")}")

    // Logic to handle case insensitive duplicate columns in left and right DataSet
    val duplicateColumns = leftDataSet.columns.map(_.toLowerCase)
      .intersect(rightDataSet.columns.map(_.toLowerCase))

    //Rename the columns for left and right dataset
    //This is for handling the duplicate columns that can exist in both left and right dataset
    val renamedColumnLeftDataSet = appendPrefixToDatasetColumns(leftDataSet,reconConfigDataHolder.sourcePrefix,
      duplicateColumns,reconConfigDataHolder.sourceDataRef)
    // Both sides rename against the same shared-name list, so a column present on both sides gets
    // a different name on each side.
    val renamedColumnRightDataSet = appendPrefixToDatasetColumns(rightDataSet,reconConfigDataHolder.targetPrefix,
      duplicateColumns,reconConfigDataHolder.targetDataRef)

    // Logic to generate Composite key for Matching Column Names specified for left and right Dataset , based on the
    //matchingKeys specified in the configuration XML
    val leftGroupedDataSet = renamedColumnLeftDataSet
      .groupByKey(row => generateGroupKeyHash(reconConfigDataHolder.getLeftMatchingKey.map(key => row.getAs[Any](key))))(Encoders.STRING)
    // The values of the key columns are hashed in the order the key names are listed. The left and
    // right key lists must pair up position by position, or matching rows get different hashes.
    val rightGroupedDataSet = renamedColumnRightDataSet
      .groupByKey(row => generateGroupKeyHash(reconConfigDataHolder.getRightMatchingKey.map(key => row.getAs[Any](key))))(Encoders.STRING)

    // The schemas are taken after renaming, so the strategy-column checks and the co-group helper
    // only see the renamed column names.
    val leftDataSetRenamedSchema = new Schema(renamedColumnLeftDataSet.schema)
    val rightDataSetRenamedSchema = new Schema(renamedColumnRightDataSet.schema)

    val leftStrategyColumn = reconConfigDataHolder.leftDeDuplicationConfig.strategyColumnName
    val leftStrategyType = reconConfigDataHolder.leftDeDuplicationConfig.strategyType

    val rightStrategyColumn = reconConfigDataHolder.rightDeDuplicationConfig.strategyColumnName
    val rightStrategyType = reconConfigDataHolder.rightDeDuplicationConfig.strategyType

    // A missing strategy column, or one that is not numeric, raises IllegalArgumentException here,
    // before the co-group is set up.
    throwExceptionForNonNumericStrategyColumn(leftDataSetRenamedSchema.fieldNameAndDataTypeMap,
      leftStrategyColumn,leftStrategyType)
    throwExceptionForNonNumericStrategyColumn(rightDataSetRenamedSchema.fieldNameAndDataTypeMap,
      rightStrategyColumn,rightStrategyType)

    // The copy swaps in the renamed schemas, so the helper describes the same columns that the
    // grouping functions read.
    val reconConfigHolder = reconConfigDataHolder.copy(leftDataSetSchema = leftDataSetRenamedSchema,
      rightDataSetSchema = rightDataSetRenamedSchema)
    // Do a cogroup on these individual datasets
    val reconciledDataSet = ReconcilerCoGroupHelper(reconConfigHolder).doCoGroup(leftGroupedDataSet, rightGroupedDataSet)

    // The job ID is read from the left dataset only.
    val sparkApplicationID= leftDataSet.getSparkJobID
    // These are Spark column expressions that are evaluated when the job runs, not values fixed
    // here; unix_timestamp gives seconds.
    val currentTimestamp = unix_timestamp(current_timestamp())
    val currentDate = current_date()
    val stepName = s"Step${reconConfigHolder.stepNumber}"

    // Source and target names are interleaved; pairs (a,x),(b,y) give [a,x,b,y]. Rows missing on
    // the right or duplicated on the left serialise only the left keys, the mirror cases only the
    // right keys, and every other row serialises all of them.
    val matchingKeys = reconConfigHolder.matchingKeys.flatMap(x => Seq(x.source.name, x.target.name))
    // enrich dataset with the matching key and run details
    new ManagedDataset(reconciledDataSet
      .withColumn(MATCHING_KEY, when(col(ROW_STATUS) === MISSING_RIGHT || col(ROW_STATUS) === LHS_DUPLICATE, to_json(struct(reconConfigHolder.getLeftMatchingKey map col: _*)))
        .when(col(ROW_STATUS) === MISSING_LEFT || col(ROW_STATUS) === RHS_DUPLICATE, to_json(struct(reconConfigHolder.getRightMatchingKey map col: _*)))
        .otherwise(to_json(struct(matchingKeys map col: _*))))
      .withColumn(RECON_TIMESTAMP, currentTimestamp)
      .withColumn(DATE_CONSTANT, currentDate)
      .withColumn(FLOW_NAME_CONSTANT, lit(FLOW_NAME))
      .withColumn(JOBID, lit(sparkApplicationID))
      .withColumn(STEP_NAME, lit(stepName)), Map.empty)

  }

  /**
   * With a prefix, every column is renamed, so prefix "l_" turns id into l_id. Without one, only
   * the names in duplicateCols get the data reference, so reference src turns a shared id into
   * src_id and leaves the other columns as they are.
   */
  def appendPrefixToDatasetColumns(dataset : ManagedDataset,prefix : Option[String],duplicateCols : Array[String],
                                   dataReference : String) : ManagedDataset =
  {

    val renamedColumns: Array[Column] = prefix match {
      case Some(value) => {
        dataset.columns.map(column =>
          col(column).as(s"$value$column"))
      }
      case _ => {
        dataset.columns.map(column => {
          // The match ignores case, so Id on this side matches a shared name id.
          if (duplicateCols.map(_.toLowerCase).contains(column.toLowerCase))
            col(column).as(s"${dataReference}_$column")
          else col(column)
        }
        )
      }
    }

    // The select keeps the columns in their original order and changes only their names.
    dataset.select(renamedColumns: _*)
  }

  /**
   * DROP and ANY skip the check and return StringType, so for them the strategy column need not
   * exist. Other strategy types return the column's numeric type.
   */
  def throwExceptionForNonNumericStrategyColumn(schemaDataTypeMap : Map[String,DataType],
                                                strategyColumn : String,strategyType: String) : DataType=
  {
    val validStrategyTypesForNumericCheck = Seq(DeduplicationStrategyTypes.DROP.toString,
      DeduplicationStrategyTypes.ANY.toString)

    try {
      if(!validStrategyTypesForNumericCheck.contains(strategyType)) {

        // The lookup matches the exact name in the renamed schema; a missing key makes Map.apply
        // throw NoSuchElementException, which is caught below.
        schemaDataTypeMap(strategyColumn) match {
          // Only these four types pass, so a DecimalType or ShortType strategy column is rejected.
          case DoubleType | IntegerType | LongType | FloatType => schemaDataTypeMap(strategyColumn)
          case _ => logger.error("Numeric Field is required for DeDuplication Strategy Column!!!")
            throw new IllegalArgumentException("Numeric Field is required for DeDuplication Strategy Column!!!")
        }
      }
      else StringType
    }
    catch {
      // A missing column is reported as IllegalArgumentException, the same exception type as a
      // non-numeric column.
      case _ : NoSuchElementException =>
        logger.error(s"$strategyColumn Strategy Column specified in Deduplication of Reconciliation doesn't exist!!!")
        throw new IllegalArgumentException(s"$strategyColumn Strategy Column specified in Deduplication of " +
          s"Reconciliation doesn't exist!!!")
    }
  }
}
