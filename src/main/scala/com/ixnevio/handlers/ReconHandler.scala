/*
 * Reconciles two datasets from the data flow context over one or more key sets and stores each
 * step's results in the configured format. It then writes post-processing reports built from the
 * final results. recon calls executeMultiStepRecon, which shares state between steps through a
 * mutable map keyed by RECON_VO, RECON_RESULT, LEFT_COLUMN_NAME and RIGHT_COLUMN_NAME. Step 0
 * reconciles the source and target datasets in the configured mode, and each later step
 * re-reconciles the previous step's missing and duplicate rows in append mode. Every step writes
 * through saveReconResultSet and then reads the stored results back, so the next step and the
 * reports work on saved data.
 */
package com.ixnevio.handlers

import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.logger.Logging
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.vo.factory.ReconciliationVOFactory._
import com.ixnevio.common.{AppConfig, AppConfigFactory, ManagedDataset}
import com.ixnevio.manifest.ReadOnlyContext
import com.ixnevio.reader.DataSourceReader
import com.ixnevio.transform.reconciliation.Reconciler
import com.ixnevio.reconciliation.postprocess.ReconPostProcessingReports
import com.ixnevio.xml.binding.ReconciliationType
import com.ixnevio.xml.enums.FileTypeEnum
import com.ixnevio.xml.enums.FileTypeEnum._
import com.ixnevio.xml.{ExportTypeVO, ReconKeyPairVO, ReconciliationVO}
import org.apache.spark.sql.functions.col

import scala.collection.mutable

object ReconHandler extends AppConfig with ReconConstant {

  /**
   * Partition columns for file writes of both the recon results and the reports; DB writes pass a
   * null partition instead.
   */
  val DEFAULT_PARTITION: Seq[String] = Seq(DATE_CONSTANT, FLOW_NAME_CONSTANT)

  /**
   * Lets any ManagedDataset call write(exportTypeVO), which hands the dataset to
   * ExportHandler.write; every export method below uses it.
   */
  implicit class ReconDataHandler(val dataset: ManagedDataset) {
    def write(exportTypeVO: ExportTypeVO): Unit = ExportHandler.write(exportTypeVO, dataset)
  }

  /*
  * Does reconciliation and save the recon matched, mismatched as output
  * */
  def recon(reconConfigOption: Option[ReconciliationType], dataFlowContext: ReadOnlyContext): Option[ManagedDataset] = {
    Logging.logger.info("Reading reconcile configuration from Manifest")
    // A missing config throws IllegalArgumentException, so the Some branch is the only path that
    // returns, and it always returns a non-empty Option.
    reconConfigOption match {
      case Some(reconConfig) =>
        // Execute Recon for all the reconKey Elements
        val reconStepResultMap: mutable.Map[String, Any] = executeMultiStepRecon(reconConfig, dataFlowContext)

        // Collect the Final Recon Results
        val finalReconResultSet = AppUtils.getValueAsType[ManagedDataset](reconStepResultMap, RECON_RESULT)
        // RECON_VO holds the VO of the last step run. Later steps copy it with the same source and
        // target, so these dataset references match step 0, but the export settings used for the
        // reports come from this last VO.
        val reconVO = AppUtils.getValueAsType[ReconciliationVO](reconStepResultMap, RECON_VO)
        val leftDS = dataFlowContext.getByReference(reconVO.source.datasetReferenceName)
        val rightDS = dataFlowContext.getByReference(reconVO.target.datasetReferenceName)
        // Column names that both inputs share, compared in lower case; for example, left columns
        // ID and Amt with right columns id and Date give Array(id).
        val duplicateColumns = leftDS.columns.map(_.toLowerCase()).intersect(rightDS.columns.map(_.toLowerCase()))
        // Holds one inner Seq per ReconKeySet element, in step order.
        val matchingKeySet: Seq[Seq[String]] = extractMatchingKeysSet(reconConfig, duplicateColumns)
        // Create Post Processing Reports For Generate Reports
        Logging.logger.info("Creating post processing reports from reconciled dataset")
        // The reports are built from the final read-back result, which in append mode can also
        // hold rows from earlier steps.
        doSavePostProcessingReports(ReconPostProcessingReports.createReconReportsDataSet(finalReconResultSet, matchingKeySet, reconVO), reconVO)

        // Return Final Recon Results
        Option(finalReconResultSet)
      case None => throw new IllegalArgumentException("Reconciliation Config is mandatory!!!")
    }
  }

  /**
   * For each key set, flattens its matching-key pairs into alternating result column names, such
   * as Seq(src1, tgt1, src2, tgt2), each named as the reconciled output would name it.
   */
  private def extractMatchingKeysSet(reconConfig: ReconciliationType, duplicateColumns: Array[String]): Seq[Seq[String]] = {
    // Source and target each use their own prefix and value from the config.
    def appendPrefix(reconKeyPair: ReconKeyPairVO): Seq[String] = Seq(
      getPrefixedColumn(duplicateColumns, reconConfig.Source.prefix, reconKeyPair.source.name, reconConfig.Source.value),
      getPrefixedColumn(duplicateColumns, reconConfig.Target.prefix, reconKeyPair.target.name, reconConfig.Target.value)
    )

    reconConfig.ReconKeySet.map {
      getMatchingKeysVO(_).matchingKeys.flatMap(x => appendPrefix(x))
    }
  }

  /**
   * Gives the name of a key column in the reconciled output. With prefix Some(l_) and name id it
   * returns l_id. With no prefix, when id is a shared column and value is trades, it returns
   * trades_id; otherwise it returns id unchanged. The check ignores case, but the original case of
   * name is kept.
   */
  private def getPrefixedColumn(duplicateColumns: Array[String], prefix: Option[String], name: String, value: String): String = {
    prefix match {
      case Some(prefix) => s"$prefix$name"
      case None => if (duplicateColumns.map(_.toLowerCase).contains(name.toLowerCase())) s"${value}_${name}" else s"$name"
    }
  }

  /**
   * The key sets run in order, and step 0 must come first: only step 0 stores the column-name
   * arrays, and every later step reads them back from the map.
   */
  private def executeMultiStepRecon(reconConfig: ReconciliationType, dataFlowContext: ReadOnlyContext) = {
    val reconStepResultMap: mutable.Map[String, Any] = mutable.Map[String, Any]()
    reconConfig.ReconKeySet.zipWithIndex.foreach(reconKeyElementWithIndex => {
      val reconKeyElement = reconKeyElementWithIndex._1
      val index = reconKeyElementWithIndex._2
      // Later steps overwrite only RECON_VO and RECON_RESULT, so the column names always stay
      // those of the original input datasets.
      if (index == 0) {
        // get the left and right data frames
        val reconDataForPrimaryStep = getReconDataForPrimaryStep(dataFlowContext, reconConfig, reconKeyElement, index)
        // Run Reconciliation
        val reconManagedDataSet = runReconStep(reconDataForPrimaryStep._1, reconDataForPrimaryStep._2, reconDataForPrimaryStep._3, reconDataForPrimaryStep._4)
        reconStepResultMap += (RECON_VO -> reconDataForPrimaryStep._1)
        reconStepResultMap += (RECON_RESULT -> reconManagedDataSet)
        reconStepResultMap += (LEFT_COLUMN_NAME -> reconDataForPrimaryStep._5)
        reconStepResultMap += (RIGHT_COLUMN_NAME -> reconDataForPrimaryStep._6)
      } else {
        val reconDataForSubsequentStep = getReconDataForSubsequentStep(reconStepResultMap, reconKeyElement, index)
        val reconResultDataset = runReconStep(reconDataForSubsequentStep._1, reconDataForSubsequentStep._2, reconDataForSubsequentStep._3, reconDataForSubsequentStep._4)
        reconStepResultMap += (RECON_VO -> reconDataForSubsequentStep._1)
        reconStepResultMap += (RECON_RESULT -> reconResultDataset)
      }
    }
    )
    reconStepResultMap
  }

  /**
   * Despite its name, primaryReconVO is the VO stored by the previous step. Its source, target and
   * export settings carry over, and only the keys and stepNumber change. The returned APPEND_MODE
   * adds this step's rows to the stored results rather than replacing them.
   */
  private def getReconDataForSubsequentStep(reconStepResultMap: mutable.Map[String, Any], reconKeyElement: com.ixnevio.xml.binding.ReconKeySetType, index: Int) = {
    val primaryReconVO = AppUtils.getValueAsType[ReconciliationVO](reconStepResultMap, RECON_VO)
    val leftDataColumnNames = AppUtils.getValueAsType[Array[String]](reconStepResultMap, LEFT_COLUMN_NAME)
    val rightDataColumnNames = AppUtils.getValueAsType[Array[String]](reconStepResultMap, RIGHT_COLUMN_NAME)
    // The result read back holds every earlier step's rows: only the previous step's rows go on
    val reconDataSet = AppUtils.getValueAsType[ManagedDataset](reconStepResultMap, RECON_RESULT)
      .where(col(STEP_NAME) === s"Step${index - 1}")
    // Get Matching keys and Recon Keys
    val (matchingKeysVO, reconKeysVO) = getMatchingKeyAndReconKeyVO(reconKeyElement)
    // Get reconVo
    val reconVO = primaryReconVO.copy(matchingKeys = matchingKeysVO, reconciliationKeys = reconKeysVO, stepNumber = index)
    // get the left and right data frames
    val (leftDataSet, rightDataSet) = getLeftAndRightDatasets(reconDataSet, leftDataColumnNames, rightDataColumnNames,
      primaryReconVO.source.prefix, primaryReconVO.target.prefix,
      primaryReconVO.source.datasetReferenceName, primaryReconVO.target.datasetReferenceName)
    (reconVO, leftDataSet, rightDataSet, APPEND_MODE)
  }

  /**
   * Builds the step-0 VO from the config and reads RECON.MODE as the write mode. The input column
   * names are captured here, before any reconciliation, so that later steps can rebuild the
   * original schemas from the result columns.
   */
  private def getReconDataForPrimaryStep(dataFlowContext: ReadOnlyContext,
                                         reconConfig: ReconciliationType,
                                         reconKeyElement: com.ixnevio.xml.binding.ReconKeySetType,
                                         index: Int) = {
    // Get ReconVO
    val reconVO = convertReconciliationType(reconConfig, reconKeyElement, index)
    val leftDataSet = dataFlowContext.getByReference(reconVO.source.datasetReferenceName)
    val rightDataSet = dataFlowContext.getByReference(reconVO.target.datasetReferenceName)
    val mode = config.getString(RECON + "." + MODE)
    val leftDataColumnNames = leftDataSet.columns
    val rightDataColumnNames = rightDataSet.columns
    (reconVO, leftDataSet, rightDataSet, mode, leftDataColumnNames, rightDataColumnNames)
  }

  /**
   * Reverses the column naming of a reconciled result. With a prefix, it selects prefix+name
   * aliased back to name. Without a prefix, a shared column is read as ref_name; for example, ref
   * trades and column id give col(trades_id).as(id). Unshared columns are read as they are.
   */
  private def getLeftAndRightDatasets(reconDataSet: ManagedDataset,
                                      leftDataSetColumnNames: Seq[String],
                                      rightDataSetColumnNames: Seq[String],
                                      leftDataSetColumnPrefix: Option[String],
                                      rightDataSetColumnPrefix: Option[String],
                                      leftDataRef: String,
                                      rightDataRef: String) = {
    val duplicateColumns = leftDataSetColumnNames.map(_.toLowerCase).intersect(rightDataSetColumnNames.map(_.toLowerCase))
    val leftDataSetColumns = leftDataSetColumnPrefix match {
      case Some(prefix) => leftDataSetColumnNames.map(x => col(s"${prefix}${x}").as(x))
      case None => leftDataSetColumnNames.map { x =>
        if (duplicateColumns.map(_.toLowerCase).contains(x.toLowerCase)) col(s"${leftDataRef}_$x").as(x) else col(x)
      }
    }
    val rightDataSetColumns = rightDataSetColumnPrefix match {
      case Some(prefix) => rightDataSetColumnNames.map(x => col(s"${prefix}${x}").as(x))
      case None => rightDataSetColumnNames.map { x =>
        if (duplicateColumns.map(_.toLowerCase).contains(x.toLowerCase)) col(s"${rightDataRef}_$x").as(x) else col(x)
      }
    }
    // Only rows that found no partner on the other side, or that were duplicates, go into the next
    // step: MISSING_RIGHT and LHS_DUPLICATE rows form the left side, and MISSING_LEFT and
    // RHS_DUPLICATE rows form the right side.
    val leftDataSet = reconDataSet.where(col(ROW_STATUS) === MISSING_RIGHT || col(ROW_STATUS) === LHS_DUPLICATE).select(leftDataSetColumns: _*)
    val rightDataset = reconDataSet.where(col(ROW_STATUS) === MISSING_LEFT || col(ROW_STATUS) === RHS_DUPLICATE).select(rightDataSetColumns: _*)
    (leftDataSet, rightDataset)
  }

  /*
  * Performs the reconciliation on the data frames and saves the results
  * */
  private def runReconStep(reconVO: ReconciliationVO, leftDataSet: ManagedDataset, rightDataSet: ManagedDataset, mode: String): ManagedDataset = {
    // The method returns the dataset read back from storage, not the in-memory reconResults, so
    // callers see the stored data.
    val reconResults = doRecon(reconVO, leftDataSet, rightDataSet)
    saveReconResultSet(reconResults, reconVO, mode)
  }

  /*
  * Performs the reconciliation on the data frames
  * */
  def doRecon(reconVO: ReconciliationVO, leftDataSet: ManagedDataset, rightDataSet: ManagedDataset): ManagedDataset = {
    //Perform Reconciliation
    new Reconciler(reconVO).reconcile(leftDataSet, rightDataSet)
  }

  /*
  * Saves Final ReconResults
  * */
  def saveReconResultSet(reconOutput: ManagedDataset, reconVO: ReconciliationVO, mode: String): ManagedDataset = {
    //Write Reconciliation Results
    val RECON_FILE_TYPE = RECON + "." + FILE_TYPE
    // If RECON.FILE_TYPE is not set, the format defaults to PARQUET. Any value outside the five
    // cases matched below throws a MatchError.
    val exportFormat: FileTypeEnum.Value = if (config.hasPath(RECON_FILE_TYPE)) AppUtils.getFileTypeValue(config.getString(RECON_FILE_TYPE)) else FileTypeEnum.PARQUET
    exportFormat match {
      case CSV | PARQUET | JSON | XML =>
        exportReconResultInFile(reconOutput, exportFormat, mode)
      case JDBC =>
        exportReconResultInDb(reconOutput, exportFormat, mode)
    }

    //Read the saved Recon data back for the post processing reports
    Logging.logger.info("Starting Post processing on Reconciled dataset")
    Logging.logger.info("Reading recon results to generate port processing reports")
    // Reads from the RECON data source for the same format. After an append, this includes the
    // rows of all steps so far, which is why later steps filter on STEP_NAME.
    val reader = DataSourceReader(AppConfigFactory.getDataSource(RECON, exportFormat, RECON_RESULT))
    reader.readData()
  }

  private def exportReconResultInFile(reconOutput: ManagedDataset, format: FileTypeEnum.Value, mode: String): Unit = {
    // The results location is the configured RECON table location adjusted with RECON_RESULT. Each
    // write is partitioned by DEFAULT_PARTITION and uses the step's mode.
    val fileLocation = AppUtils.updatedFileLocation(config.getString(RECON + "." + TABLE_LOCATION), RECON_RESULT)
    val exportTypeVO = ExportTypeVO(format = format, optionsMap = AppConfigFactory.getFileOptionsMap(RECON), fileLocation = fileLocation, mode = mode, partition = DEFAULT_PARTITION)
    Logging.logger.debug("Writing reconciliation results in file")
    Logging.logger.debug(s"Reconciling results output location : $fileLocation")
    reconOutput.write(exportTypeVO)
  }

  private def exportReconResultInDb(reconOutput: ManagedDataset, format: FileTypeEnum.Value, mode: String): Unit = {
    // Like the file write, the DB write takes the step's mode, and has no partition or location.
    val exportTypeVO = ExportTypeVO(format = format, optionsMap = AppUtils.getDBWriteProperties(AppConfigFactory.getDBExportType(RECON)), mode = mode, partition = null, fileLocation = null)
    Logging.logger.debug(" Writing recon results in datatbase")
    reconOutput.write(exportTypeVO)
  }

  /*
  * Creates and save Reconciliation Reports
  * */
  def doSavePostProcessingReports(reconciliationReportsMap: Map[String, ManagedDataset], reconVO: ReconciliationVO): Unit = {
    Logging.logger.debug(s"Recon reports export format : ${reconVO.exportTypeVO.format}")
    // The reports use the export format stored in the VO, which is separate from the
    // RECON.FILE_TYPE setting used for the recon results.
    reconVO.exportTypeVO.format match {
      case CSV | PARQUET | JSON | XML =>
        exportPostProcessingReportInFile(reconciliationReportsMap, reconVO)
      case JDBC =>
        exportPostProcessingReportInDB(reconciliationReportsMap, reconVO)
    }
  }

  private def exportPostProcessingReportInFile(reconciliationReportsMap: Map[String, ManagedDataset], reconVO: ReconciliationVO): Unit = {
    val exportLocation = reconVO.exportTypeVO.fileLocation
    Logging.logger.debug(s"Recon reports export location : $exportLocation")
    // The RECON_RESULT entry is skipped because saveReconResultSet has already stored the results.
    // Each other report is written to a location derived from its map key.
    reconciliationReportsMap.filter(p => !p._1.equals(RECON_RESULT)).foreach(
      reports => {
        val updatedLocation = AppUtils.updatedFileLocation(exportLocation, reports._1)
        reports._2.write(reconVO.exportTypeVO.copy(fileLocation = updatedLocation, partition = DEFAULT_PARTITION))
      }
    )
  }

  private def exportPostProcessingReportInDB(reconciliationReportsMap: Map[String, ManagedDataset], reconVO: ReconciliationVO): Unit = {
    val dbProperties = reconVO.exportTypeVO.optionsMap
    // Each report table is named from this prefix plus the report key. An options map without the
    // DB_TABLE_CONSTANT key throws NoSuchElementException here.
    val tblPrefix = dbProperties(DB_TABLE_CONSTANT)
    // Logs only the part of the URL before its first dot.
    Logging.logger.debug(s"Recon reports db name : ${dbProperties(URL_CONSTANT).split("\\.")(0)}")
    Logging.logger.debug(s"Recon reports table names : ${tblPrefix + "_break"}, ${tblPrefix + "_summary"}, ${tblPrefix + "_missing"}, ${tblPrefix + "_duplicates"}")
    reconciliationReportsMap.filter(p => !p._1.equals(RECON_RESULT)).foreach(
      reports => {
        val updatedMap = updatedTableName(reports._1, reconVO.exportTypeVO)
        reports._2.write(reconVO.exportTypeVO.copy(optionsMap = updatedMap))
      }
    )
  }


  /**
   * Returns a copy of the options map whose table entry gets the report name appended; for
   * example, table recon and name summary give recon_summary.
   */
  private def updatedTableName(name: String, exportTypeVO: ExportTypeVO): Map[String, String] = {
    val updatedTableName = exportTypeVO.optionsMap(DB_TABLE_CONSTANT) + "_" + name
    exportTypeVO.optionsMap + (DB_TABLE_CONSTANT -> updatedTableName)
  }
}
