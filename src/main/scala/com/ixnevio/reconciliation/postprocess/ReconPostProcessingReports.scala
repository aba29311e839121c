/*
 * Builds four report datasets from a reconciliation result and returns them keyed by report name.
 * Break rows are gathered step by step, one step per matching-key set, then unioned into one
 * field-level difference report. The duplicate, missing and summary reports look only at the last
 * step, whose name and mnemonic row statuses are worked out once and then passed to each helper.
 * Every helper filters the same reconResult on its row-status and step-name columns, so those
 * reports share one input and no state.
 */
package com.ixnevio.reconciliation.postprocess

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.reconciliation.holder.FieldLevelDifferences
import com.ixnevio.xml.ReconciliationVO
import org.apache.spark.sql.functions._
import org.apache.spark.sql.Encoders

object ReconPostProcessingReports extends ReconConstant {

  /**
    * Method to create Multiple ManagedDataset . Following Dataset are created
    * BreakResult - containing field level differences.
    * SummaryResult - run stats.
    * DuplicateResult - containing Duplicate left and right records.
    * MissingResult - containing Missing Left and right records.
    */
  def createReconReportsDataSet(reconResult: ManagedDataset, matchingKeysSet: Seq[Seq[String]],
                                reconciliationVO: ReconciliationVO): Map[String, ManagedDataset] = {
    // creates break result for all the steps and return a union of it

    val reconResultData: Seq[ManagedDataset] = matchingKeysSet.zipWithIndex.map(eachMatchingKeyWithIndex => {
      // Steps are numbered by position in matchingKeysSet, so three key sets yield "Step0",
      // "Step1" and "Step2", which must match the step-name values already in reconResult.
      val stepName = "Step" + eachMatchingKeyWithIndex._2
      createBreakResultReport(reconResult, stepName, eachMatchingKeyWithIndex._1)
    })

    // reduce throws on an empty sequence, so matchingKeysSet must hold at least one key set; last
    // below needs the same.
    val fieldLevelDifferences: ManagedDataset = reconResultData.reduce(_ union _)
    val lastStepMatchingKeysSet: Seq[String] = matchingKeysSet.last
    // Rebuilds the name of the final step the same way the loop does, e.g. "Step2" for three key
    // sets.
    val stepName: String = "Step" + (matchingKeysSet.length - 1)

    val leftMatchingKeys = lastStepMatchingKeysSet.filter(matchingKey => matchingKey.contains(reconciliationVO.source.prefix))
    val rightMatchingKeys = lastStepMatchingKeysSet.filter(matchingKey => matchingKey.contains(reconciliationVO.target.prefix))

    // Row statuses for duplicates and missing records depend on the source and target prefixes,
    // with placeholders standing in when a prefix is absent; the resulting map is shared by the
    // duplicate and missing reports.
    val mnemonicStatusMap = AppUtils.getMnemonicSpecificStatus(reconciliationVO.source.prefix.getOrElse(LEFT_PLACEHOLDER),
      reconciliationVO.target.prefix.getOrElse(RIGHT_PLACEHOLDER))

    // The duplicate and missing reports read only rows tagged with the last step name, unlike the
    // break report, which covers every step.
    val duplicateResult = createDuplicateResultReport(reconResult, stepName, leftMatchingKeys, rightMatchingKeys, mnemonicStatusMap)
    val missingResult = createMissingResultReport(reconResult, stepName, leftMatchingKeys, rightMatchingKeys, mnemonicStatusMap)
    val summaryResult = createSummaryResultReport(reconResult, stepName)
    Map(BREAK_RESULT -> fieldLevelDifferences, SUMMARY_RESULT -> summaryResult,
      DUPLICATE_RESULT -> duplicateResult, MISSING_RESULT -> missingResult)
  }

  /**
    * Create Summary result report i.e aggregated count on reconResult based on row status, flow name,
    * job id and date. Rows are taken when they are matched or broken, or belong to the given stepName.
    */
  private def createSummaryResultReport(reconResult: ManagedDataset, stepName: String): ManagedDataset = {
    Logging.logger.info("Creating summary results report")
    // Keeps every matched or broken row from any step plus every row of the given step, counts
    // them per status, flow, job id and date, and coalesces to a single partition.
    new ManagedDataset(reconResult.where(col(ROW_STATUS) === MATCH_RECORD
      || col(ROW_STATUS) === BREAK || col(STEP_NAME) === stepName)
      .groupBy(col(ROW_STATUS), col(FLOW_NAME_CONSTANT), col(JOBID), col(DATE_CONSTANT)).count()
      .coalesce(1), Map.empty[String, String])
  }

  /**
    * Creates Duplicate result report using the reconResult
    *
    */
  private def createDuplicateResultReport(reconResult: ManagedDataset, stepName: String, leftMatchingKeys: Seq[String],
                                          rightMatchingKeys: Seq[String], mnemonicRowStatusMap: Map[String, String]): ManagedDataset = {
    Logging.logger.info("Creating duplicate results report")
    val lhsDuplicateDataSet =
      // Map apply throws if the status map has no entry for this key, so getMnemonicSpecificStatus
      // must supply the duplicate keys.
      reconResult.where(col(ROW_STATUS) === mnemonicRowStatusMap(LHS_DUPLICATE) && col(STEP_NAME) === stepName)
        .select(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY)
        .groupBy(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY).count()

    val rhsDuplicateDataSet =
      reconResult.where(col(ROW_STATUS) === mnemonicRowStatusMap(RHS_DUPLICATE) && col(STEP_NAME) === stepName)
        .select(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY)
        .groupBy(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY).count()

    // union matches columns by position, which holds because both sides select and group the same
    // five columns in the same order.
    new ManagedDataset(lhsDuplicateDataSet.union(rhsDuplicateDataSet).orderBy(ROW_STATUS), Map.empty[String, String])
  }

  /**
    * Creates Missing result report using the reconResult
    *
    */
  private def createMissingResultReport(reconResult: ManagedDataset, stepName: String, leftMatchingKeys: Seq[String],
                                        rightMatchingKeys: Seq[String], mnemonicRowStatusMap: Map[String, String]): ManagedDataset = {
    Logging.logger.info("Creating missing results report")

    val lhsMissingDataSet =
      reconResult.where(col(ROW_STATUS) === mnemonicRowStatusMap(MISSING_LEFT) && col(STEP_NAME) === stepName)
        .select(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY)
        .groupBy(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY).count()

    val rhsMissingDataSet =
      reconResult.where(col(ROW_STATUS) === mnemonicRowStatusMap(MISSING_RIGHT) && col(STEP_NAME) === stepName)
        .select(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY)
        .groupBy(ROW_STATUS, FLOW_NAME_CONSTANT, DATE_CONSTANT, JOBID, MATCHING_KEY).count()

    // Left and right missing counts go into one dataset, sorted by status so each side's rows sit
    // together.
    new ManagedDataset(lhsMissingDataSet.union(rhsMissingDataSet).orderBy(ROW_STATUS), Map.empty[String, String])
  }

  /**
    * Creates Break row reconReport
    */
  private def createBreakResultReport(reconResult: ManagedDataset, stepName: String, matchingKeys: Seq[String]): ManagedDataset = {
    Logging.logger.info("Creating break results report")
    // The JSON held in the comparison column is parsed against the case-class schema, so its field
    // names must match FieldLevelDifferences.
    val fieldLevelDiffSchema = Encoders.product[FieldLevelDifferences].schema
    val partitionKeys = Seq(DATE_CONSTANT, FLOW_NAME_CONSTANT)

    // Each broken row becomes one output row per differing field; explode drops rows whose
    // difference list is null or empty, so such breaks do not appear in this report.
    reconResult
      .where(col(ROW_STATUS) === BREAK && col(STEP_NAME) === stepName)
      .select(FIELD_LEVEL_COMPARISON_DATA_COLUMN,
        MATCHING_KEY +: partitionKeys :+ RECON_TIMESTAMP :+ JOBID :+ STEP_NAME: _*)
      .withColumn("json", from_json(col(FIELD_LEVEL_COMPARISON_DATA_COLUMN), fieldLevelDiffSchema))
      .withColumn("json_explode", explode(col("json.fieldLevelDiffSeq")))
      .withColumn(LEFT_COLUMN_NAME, col("json_explode." + LEFT_COLUMN_NAME))
      .withColumn(RIGHT_COLUMN_NAME, col("json_explode." + RIGHT_COLUMN_NAME))
      .withColumn(LEFT_COLUMN_VALUE, col("json_explode." + LEFT_COLUMN_VALUE))
      .withColumn(RIGHT_COLUMN_VALUE, col("json_explode." + RIGHT_COLUMN_VALUE))
      .drop(col("json_explode"))
      .drop(col("json"))
      .drop(col(FIELD_LEVEL_COMPARISON_DATA_COLUMN))

  }
}
