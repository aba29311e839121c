/*
 * Runs an ordered list of configured transformations over datasets held by name in a shared
 * DataFlowContext, which acts as the registry between steps. transform takes each Transformation
 * entry in turn, converts it to a value object and resolves its input dataset or datasets by
 * reference. It then hands the work to a per-kind helper and stores the result under the entry's
 * name, so later steps and SQL placeholders can use earlier outputs. Most helpers are a single
 * call on the dataset. De-duplication writes marked rows out, reads them back and keeps the
 * non-duplicates, and SQL turns ${name} placeholders into temp views before running the query.
 */
package com.ixnevio.handlers

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.SparkContextProvider
import com.ixnevio.common.constants.DeduplicationConstants
import com.ixnevio.common.logger.Logging.logger
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.vo.factory.TransformationVOFactory
import com.ixnevio.handlers.ReconHandler.DUPLICATE_RESULT
import com.ixnevio.manifest.DataFlowContext
import com.ixnevio.reader.CsvDataReader
import com.ixnevio.reader.DataSourceReader
import com.ixnevio.transform.implicits.ExpressionImplicits._
import com.ixnevio.xml.binding._
import com.ixnevio.xml.enums.DataSourceTypeEnum
import com.ixnevio.xml.enums.FileTypeEnum
import com.ixnevio.xml._
import org.apache.spark.sql.functions.col

/**
 * Mixes in the de-duplication column constants used by transformDropDuplicates, and the spark
 * session that sqlTransformData queries through.
 */
object TransformHandler extends DeduplicationConstants with SparkContextProvider {

  /**
   * Adds export writing to a managed dataset.
   */
  implicit class ReconDataHandler(val dataset: ManagedDataset) {

    /**
     * Lets a dataset value call write(exportVO) directly, as transformDropDuplicates does, by
     * forwarding to ExportHandler.
     */
    def write(exportTypeVO: ExportTypeVO): Unit = {
      ExportHandler.write(exportTypeVO, dataset)
    }
  }

  def transform(transformations: Option[TransformationsType], dataFlowContext: DataFlowContext):
  Option[ManagedDataset] = {

    // Calling get on None throws NoSuchElementException. Entries run strictly in declared order,
    // because each step can only reference names registered by the steps before it.
    transformations.get.Transformation.foreach(transformType => {
      val transformTypeVO = TransformationVOFactory.convertTransformationTypeVO(transformType)
      // This resolves applyondataref for every kind, including Join, which reads its two inputs
      // from the VO instead.
      val dataset = dataFlowContext.getByReference(transformType.applyondataref)
      val transformedResult: (String, ManagedDataset) = transformType.typeValue match {
        case ExpressionTransformation =>
          logger.info(s"Applying Expression transformation on ${transformType.applyondataref}")
          (transformType.name, transformExpr(transformTypeVO.asInstanceOf[ExpressionTransformationVO], dataset))
        case FilterTransformation =>
          logger.info(s"Applying Filter transformation on ${transformType.applyondataref}")
          (transformType.name, transformFilter(transformTypeVO.asInstanceOf[FilterTransformationVO], dataset))
        case GroupByTransformation =>
          logger.info(s"Applying GroupBy transformation on ${transformType.applyondataref}")
          (transformType.name, transformGroupBy(transformTypeVO.asInstanceOf[GroupByTransformationVO], dataset))
        case DeDuplicationTransformation =>
          logger.info(s"Applying De-Duplicate transformation on ${transformType.applyondataref}")
          (transformType.name, transformDropDuplicates(transformTypeVO.asInstanceOf[DeduplicationTransformationVO],
            dataset,transformType.name))
        case JoinTransformation =>
          val joinTransformationVO = transformTypeVO.asInstanceOf[JoinTransformationVO]
          logger.info(s"Applying Join transformation on ${joinTransformationVO.dataReference1} and ${joinTransformationVO
            .dataReference2}")
          val dataset1: ManagedDataset = dataFlowContext.getByReference(joinTransformationVO.dataReference1)
          val dataset2: ManagedDataset = dataFlowContext.getByReference(joinTransformationVO.dataReference2)
          (transformType.name, transformJoin(joinTransformationVO, dataset1, dataset2))
        case SqlTransformation => logger.info(s"Applying SQL transformation on ${transformType.applyondataref}")
          (transformType.name, transformSql(transformTypeVO.asInstanceOf[SqlTransformationVO], dataFlowContext,
            dataset))
        case ExplodeTransformation =>
          (transformType.name, transformExplode(transformTypeVO.asInstanceOf[ExplodeTransformationVO], dataset))
        case TransposeTransformation =>
          (transformType.name, transformTranspose(transformTypeVO.asInstanceOf[TransposeTransformationVO], dataset))
        case LookUpTransformation =>
          val lookUpTransformationVO = transformTypeVO.asInstanceOf[LookUpTransformationVO]
          // Keys the lookup datasets by their refData name. If two lookups share a refData, toMap
          // keeps the last one.
          val lookDSMap: Map[String, ManagedDataset] = lookUpTransformationVO.lookUpVO
            .map(lookUp => {
              (lookUp.refData, dataFlowContext.getByReference(lookUp.refData))
            }).toMap
          logger.info(s"Applying LookUp transformation on ${transformType.applyondataref} using lookup datasets : " +
            s"${lookDSMap.keys}")
          (transformType.name, transformLookUp(lookUpTransformationVO, dataset, lookDSMap))
        case CustomGroupOperationTransformation =>
          logger.info(s"Applying Custom group by transformation on ${transformType.applyondataref}")
          (transformType.name, customGroupByOperations(transformTypeVO.asInstanceOf[CustomGroupByTransformationVO], dataset))
        // An unknown type aborts the loop with IllegalArgumentException. Results of the steps that
        // already ran stay registered in the context.
        case _ =>
          logger.error(s"transformation type ${
            transformType.typeValue
          } is not supported as of now")
          throw new IllegalArgumentException(s"transformation type ${
            transformType.typeValue
          } is not" +
            s" supported as of now")
      }
      // Registers the output under the transformation name. This is what makes it addressable by
      // applyondataref, join references, lookups and ${name} SQL placeholders downstream.
      dataFlowContext.addRefDataSet(transformedResult._1, transformedResult._2)
    })

    //Returning the last result.
    Option(dataFlowContext.getByReference(transformations.get.Transformation.last.name))
  }

  def transformExpr(config: ExpressionTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    dataset.transformData(config)
  }

  def transformFilter(config: FilterTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    dataset.filterData(config)
  }

  def transformGroupBy(groupByTransformation: GroupByTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    dataset.groupByData(groupByTransformation)
  }

  /**
   * Requires exportTypeVO to be present, since get throws otherwise. The returned dataset comes
   * from reading back the written files, not from the in-memory marked dataset.
   */
  def transformDropDuplicates(config: DeduplicationTransformationVO, dataset: ManagedDataset, dataRefName:String): ManagedDataset = {

    val duplicateMarkedDataSet = dataset.dropDuplicates(config)
    val exportVO = config.exportTypeVO.get
    val exportLocation = exportVO.fileLocation
    val partitionedFileLocation = AppUtils.updatedFileLocation(exportLocation, DUPLICATE_RESULT)
    // Add duplicate_status as a partition column
    val updatedPartition = Option(exportVO.partition).getOrElse(Seq.empty) :+  DUPLICATE_STATUS_COLUMN
    logger.debug("Exporting duplicate records")
    // The marked rows are written to the derived location, partitioned by the configured columns
    // plus the status column. For example, a partition of Seq("region") becomes Seq("region",
    // DUPLICATE_STATUS_COLUMN), and a null partition becomes just the status column.
    duplicateMarkedDataSet.write(exportVO.copy(fileLocation = partitionedFileLocation,
      partition = updatedPartition))

    // Describes the folder just written so it can be read back with the same options. With
    // optionsMap Map("header" -> "true"), delimiter falls back to "," and header becomes true. A
    // header value other than true or false makes toBoolean throw.
    val fileInfo: FileTypeVO =FileTypeVO(name = None,
      fileType = exportVO.format,
      folderLocation = partitionedFileLocation,
      fileName = None,
      delimiter = getExportedFileParameters("delimiter",exportVO.optionsMap ).getOrElse(","),
      header =getExportedFileParameters("header",exportVO.optionsMap ).getOrElse("false").toBoolean,
      schema = None,
      xmlRowTag = getExportedFileParameters("xmlRowTag",exportVO.optionsMap))

    val dataSourceInfo = DataSourceTypeVO(DataSourceTypeEnum.FILETYPE, fileInfo)
    logger.info("Reading exported duplicated dataset")

    // For CSV, the marked dataset's schema is passed as JSON so the read-back columns keep their
    // types. Every other format goes through the generic DataSourceReader.
    val readDataset = if(exportVO.format == FileTypeEnum.CSV) {
      val reader = new CsvDataReader(dataSourceInfo)
      reader.getDataWithSchema(duplicateMarkedDataSet.schema.json)
    }
    else{
      val reader = DataSourceReader(dataSourceInfo)
      reader.readData
    }

    // Filter only non duplicate records for further processing
    logger.info("Filtering Non-duplicate columns from duplicate dataset")
    // Keeps only rows whose status equals the not-duplicate constant, then removes the two helper
    // columns so the output has the input's shape again.
    readDataset
      .filter(col(DUPLICATE_STATUS_COLUMN) === DUPLICATE_STATUS_COLUMN_NOT_DUPLICATE)
      .drop(col(DUPLICATE_STATUS_COLUMN))
      .drop(col(MATCHING_KEY_HASH_CODE))
  }

  def transformJoin(joinVO: JoinTransformationVO, dataset1: ManagedDataset, dataset2: ManagedDataset): ManagedDataset = {
    dataset1.joinData(dataset2, joinVO)
  }

  /**
   * A null or empty map yields None, so callers fall back to their defaults. The xmlRowTag request
   * reads the "rowTag" key. Any name other than these three raises MatchError when the map is
   * non-empty.
   */
  def getExportedFileParameters(parameterName:String,optionsMap:Map[String,String]):Option[String]=
    if (optionsMap!=null && optionsMap.nonEmpty) parameterName match {
      case "delimiter"=>optionsMap.get("delimiter")
      case "header"=>optionsMap.get("header")
      case "xmlRowTag"=>optionsMap.get("rowTag")
    } else None

  def transformSql(sqlTransformationVO: SqlTransformationVO,
                   dataFlowContext: DataFlowContext,dataset:ManagedDataset): ManagedDataset = {
    // The query is built only from the placeholders it names.
    sqlTransformData(sqlTransformationVO, dataFlowContext)
  }

  def transformLookUp(lookUpVO: LookUpTransformationVO, dataset: ManagedDataset, lookUpMap: Map[String,
    ManagedDataset]): ManagedDataset = {
    dataset.lookUpData(lookUpMap, lookUpVO)
  }


  /**
   * Finds each ${name} placeholder with a lazy pattern, registers the named context dataset as a
   * temp view of that name, and swaps the placeholder for the bare name. For example, "select *
   * from ${orders} o join ${cust} c" registers views orders and cust and runs "select * from
   * orders o join cust c".
   */
  private def sqlTransformData(sqlTransformationVO: SqlTransformationVO, dataFlowContext: DataFlowContext):ManagedDataset = {
    var query = sqlTransformationVO.sql
    logger.debug(s"Running spark SQL : $query ")
    val datasetNamePattern = """\$\{(.*?)\}""".r
    // The matcher walks the original text while query is rewritten. Because replaceFirst always
    // replaces the leftmost remaining placeholder, each replacement lines up with the match being
    // processed.
    val matchItr = datasetNamePattern.findAllIn(query).matchData

    while (matchItr.hasNext) {
      val dsNameGroup = matchItr.next()
      val dsName = dsNameGroup.group(1)
      val dsReference: ManagedDataset = dataFlowContext.getByReference(dsName)

      if (dsReference != null) {
        dsReference.createOrReplaceTempView(dsName)
      } else {
        // A name with no dataset in the context stops the query before anything runs.
        throw new IllegalArgumentException("Incorrect Dataset reference.")
      }
      // Replace the ${name} placeholder with the registered view name
      query = query.replaceFirst(datasetNamePattern.regex, dsName)
    }
    // The SQL result is wrapped with an empty Map as the dataset's second argument.
    new ManagedDataset(spark.sql(query), Map.empty)
  }

  /**
   * Group-by with user-defined operations is handled entirely by the dataset's own method.
   */
  def customGroupByOperations(customGroupByTransformationVO: CustomGroupByTransformationVO,
                              dataset: ManagedDataset): ManagedDataset = {
    dataset.groupByAndPerformCustomOperation(customGroupByTransformationVO)
  }

  def transformExplode(explodeVO: ExplodeTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    dataset.explodeData(explodeVO)
  }

  /**
   * Transposition likewise delegates to the dataset with the configured VO.
   */
  def transformTranspose(transformVO: TransposeTransformationVO,
                         dataset: ManagedDataset): ManagedDataset = {
    dataset.transposeData(transformVO)
  }
}
