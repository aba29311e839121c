/*
 * Builds the reconciliation configuration holder from a ReconciliationVO, and grades each
 * source/target value pair as MATCH, MATCH_WITH_TOLERANCE or BREAK. createReconConfigDataHolder
 * renames every matching, numeric, date and text key pair through appendPrefixToReconKeyPairVO and
 * getPrefixedKeyVO so the names line up with the merged dataset. It then derives the column lists
 * and deduplication settings from those renamed keys. Numeric values go from numericComparision
 * through compareValues and getReconRecordStatus to checkTolerance, while strings, dates and
 * timestamps use plain equality. createCombinedSchemaAfterMerging appends three string status
 * columns to the union of both schemas.
 */
package com.ixnevio.transform.reconciliation

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.transform.reconciliation.constants.ReconRecordStatus
import com.ixnevio.transform.reconciliation.constants.ReconRecordStatus.ReconRecordStatus
import com.ixnevio.reconciliation.holder.{DeDuplicationConfigHolder, ReconConfigDataHolder, Schema}
import com.ixnevio.xml.enums.{SparkSQLDataTypes, ToleranceTypeEnum}
import com.ixnevio.xml.{DeduplicationTransformationVO, KeyVO, ReconKeyPairVO, ReconciliationVO, ToleranceVO}
import org.apache.spark.sql.types.{DataType, StringType, StructField, StructType}

object ReconUtil extends ReconConstant{

  /**
   * Rebuilds a key pair with both sides renamed by getPrefixedKeyVO and keeps tolerance and
   * ignoreCase. The first element of each tuple feeds the source side and the second feeds the
   * target side.
   */
  val appendPrefixToReconKeyPairVO = (reconKeyPair: ReconKeyPairVO,  prefixTuple: (Option[String], Option[String]),
                                      duplicateColumns: Array[String], dataRefTuple: Tuple2[String, String]) => {

    val (sourcePrefix, targetPrefix) = prefixTuple
    val (sourceDataReference, targetDataReference) = dataRefTuple
    val sourceName = reconKeyPair.source.name
    val targetName = reconKeyPair.target.name
    val sourceDateFormat = reconKeyPair.source.dateFormat
    val targetDateFormat = reconKeyPair.target.dateFormat
    new ReconKeyPairVO(getPrefixedKeyVO(duplicateColumns, sourcePrefix, sourceDataReference, sourceName, sourceDateFormat),
      getPrefixedKeyVO(duplicateColumns, targetPrefix, targetDataReference, targetName, targetDateFormat),
      reconKeyPair.tolerance, reconKeyPair.ignoreCase)
  }

  /**
   * An explicit prefix is joined with no separator. With no prefix, a name found in
   * duplicateColumns (case-insensitive) gets dataReference plus an underscore, and any other name
   * is kept. Example: with no prefix, dataReference "src", name "Amount" and duplicateColumns
   * holding "amount", the result is "src_Amount".
   */
  private def getPrefixedKeyVO(duplicateColumns: Array[String], prefix: Option[String], dataReference: String, name: String, dateFormat: Option[String]) = {
    prefix match {
        case Some(prefix) => KeyVO(name = prefix + name, dateFormat = dateFormat)
        case None if duplicateColumns.map(_.toLowerCase).contains(name.toLowerCase) => KeyVO(name = dataReference + "_" + name, dateFormat = dateFormat)
        case None => KeyVO(name = name, dateFormat = dateFormat)
      }
  }

  /**
   * Only the requested name is trimmed before the case-insensitive match. An unknown field yields
   * StringType instead of failing.
   */
  def getDataTypeFromSchema(schema: StructType, fieldName: String): DataType = {
    schema.fields.find {
      _.name.equalsIgnoreCase(fieldName.trim)
    } match {
      case Some(value) => value.dataType
      case None => StringType
    }
  }

  /**
   * Without a tolerance, only plain equality decides. With one, the declared type picks the
   * branch, but only when both runtime values have that exact type. Int, Long, Double and
   * java.math.BigDecimal widen implicitly to Scala BigDecimal, while Float is wrapped explicitly.
   */
  def numericComparision(leftValue: Any, rightValue: Any, leftDataType: String, tolerance: Option[ToleranceVO]):
  ReconRecordStatus = {
    tolerance match {
      case Some(_) => {
        (leftValue, rightValue, SparkSQLDataTypes.withName(leftDataType.toUpperCase())) match {
          case (leftValue: Int, rightValue: Int, SparkSQLDataTypes.INTEGER) => compareValues(lValue = leftValue, rValue = rightValue, tolerance = tolerance)
          case (leftValue: Long, rightValue: Long, SparkSQLDataTypes.LONG) => compareValues(lValue = leftValue, rValue = rightValue, tolerance = tolerance)
          case (leftValue: Float, rightValue: Float, SparkSQLDataTypes.FLOAT) => compareValues(lValue = BigDecimal(leftValue), rValue = BigDecimal(rightValue), tolerance = tolerance)
          case (leftValue: Double, rightValue: Double, SparkSQLDataTypes.DOUBLE) => compareValues(lValue = leftValue, rValue = rightValue, tolerance = tolerance)
          case (leftValue: java.math.BigDecimal, rightValue: java.math.BigDecimal, SparkSQLDataTypes.DECIMAL) => compareValues(leftValue, rightValue, tolerance = tolerance)
          // Mismatched runtime types, such as an Int against a Long, or a type not listed, are
          // compared as BigDecimals parsed from each value's toString.
          case _ => {
            // If either side is null, equality decides, so two nulls MATCH and a single null is a
            // BREAK.
            if (leftValue != null && rightValue != null) {
              compareValues(lValue = getBigDecimalValue(leftValue), rValue = getBigDecimalValue(rightValue), tolerance = tolerance)
            }
            else {
              compareDefaultValues(leftValue = leftValue, rightValue = rightValue)
            }
          }
        }

      }
      case None => compareDefaultValues(leftValue, rightValue)
    }

  }

  private def getBigDecimalValue(value: Any) = {
    Option(value) match {
      case Some(value) => BigDecimal.apply(value.toString)
      case None => null
    }
  }

  /**
   * Scala == is null-safe on Any and compares boxed numbers by value, so Int 1 and Long 1 are
   * equal.
   */
  def compareDefaultValues(leftValue: Any, rightValue: Any) = {
    if (leftValue == rightValue)
      ReconRecordStatus.MATCH
    else
      ReconRecordStatus.BREAK
  }

  /**
   * Any exception thrown while computing the difference, the mean or the tolerance check is graded
   * BREAK. Examples are a null operand, or a percentage check whose mean is zero.
   */
  def compareValues(lValue: BigDecimal, rValue: BigDecimal,
                    tolerance: Option[ToleranceVO]): ReconRecordStatus = {
    try {
      // Example: 100 and 98 give diff 2 and average 99.
      val diff = (lValue - rValue).abs
      val average = (lValue + rValue) / 2
      ReconUtil.getReconRecordStatus(diff, tolerance, average)
    }
    catch {
      case _: Exception =>
        ReconRecordStatus.BREAK
    }
  }

  def getReconRecordStatus(diff: BigDecimal, tolerance: Option[ToleranceVO], average: BigDecimal): ReconRecordStatus.Value = {
    // An exact equality short-circuits before any tolerance. Scala BigDecimal equality ignores
    // scale, so 1.0 against 1.00 gives MATCH.
    if (diff == 0) {
        ReconRecordStatus.MATCH
    }
    else tolerance.fold(ReconRecordStatus.BREAK)(tolerance => checkTolerance(tolerance, diff, average))
  }

  /**
   * Both checks are inclusive. ABSOLUTE compares the raw difference with tolerance.value.
   * PERCENTAGE takes 100 against 98 as 2/99*100 ≈ 2.02, which passes at tolerance 3 and fails at
   * 2. Values such as 5 and -5 have mean 0, so the division throws and compareValues turns it into
   * a BREAK.
   */
  private def checkTolerance(tolerance: ToleranceVO, diff: BigDecimal, average: BigDecimal): ReconRecordStatus = {
    tolerance.toleranceType match {
      case ToleranceTypeEnum.ABSOLUTE =>
        if (diff <= tolerance.value) ReconRecordStatus.MATCH_WITH_TOLERANCE else ReconRecordStatus.BREAK
      case ToleranceTypeEnum.PERCENTAGE =>
        // difference as a percentage of the magnitude of the mean of both values
        val percentDiff = (diff / average.abs) * 100
        if (percentDiff <= tolerance.value) ReconRecordStatus.MATCH_WITH_TOLERANCE else ReconRecordStatus.BREAK
    }
  }

  /**
   * Exact equality comes first, so two nulls MATCH. The case-insensitive path runs only when
   * ignoreCase is set and the left side is non-null. equalsIgnoreCase returns false for a null
   * argument.
   */
  def stringComparision(leftValue: String, rightValue: String, ignoreCase: Boolean) = {
    if (leftValue == rightValue || ignoreCase && leftValue != null && leftValue.equalsIgnoreCase(rightValue))
      ReconRecordStatus.MATCH
    else
      ReconRecordStatus.BREAK
  }

  /**
   * Two nulls MATCH. Timestamp equality also compares the nanosecond part.
   */
  def timestampComparision(leftValue: java.sql.Timestamp, rightValue: java.sql.Timestamp): ReconRecordStatus = {
    if (leftValue == rightValue)
      ReconRecordStatus.MATCH
    else
      ReconRecordStatus.BREAK
  }

  def dateComparision(leftValue: java.sql.Date, rightValue: java.sql.Date): ReconRecordStatus = {
    if (leftValue == rightValue)
      ReconRecordStatus.MATCH
    else
      ReconRecordStatus.BREAK
  }

  /**
   * A java.sql.Date argument picks the more specific overload above, and other java.util.Date
   * values land here.
   */
  def dateComparision(leftValue: java.util.Date, rightValue: java.util.Date): ReconRecordStatus = {
    if (leftValue == rightValue)
      ReconRecordStatus.MATCH
    else
      ReconRecordStatus.BREAK
  }

  /**
   * Throws IllegalArgumentException when reconciliationKeys is absent, while each absent key group
   * becomes an empty list. With the default empty duplicateCols, only explicit prefixes change
   * names.
   */
  def createReconConfigDataHolder(reconciliationConfig: ReconciliationVO, duplicateCols: Array[String] = Array()): ReconConfigDataHolder = {
    val prefixTuple = (reconciliationConfig.source.prefix, reconciliationConfig.target.prefix)
    val matchingKeys = reconciliationConfig.matchingKeys.matchingKeys.map(x => appendPrefixToReconKeyPairVO(x,
      prefixTuple, duplicateCols, (reconciliationConfig.source.datasetReferenceName,
        reconciliationConfig.target.datasetReferenceName)))

    // The tuple order here is numeric, date, text, which differs from the concatenation order used
    // for the column lists below.
    val (numericKeys, dateKeys,textKeys) = reconciliationConfig.reconciliationKeys match {
      case Some(reconciliationKeys) =>
        (reconciliationKeys.numericKeys match {
          case Some(numericKey) => numericKey.map(x => appendPrefixToReconKeyPairVO(x, prefixTuple, duplicateCols,
            (reconciliationConfig.source.datasetReferenceName, reconciliationConfig.target.datasetReferenceName)))
          case None => Nil
        },
          reconciliationKeys.dateKeys match {
            case Some(dateKey) => dateKey.map(x => appendPrefixToReconKeyPairVO(x, prefixTuple, duplicateCols,
              (reconciliationConfig.source.datasetReferenceName, reconciliationConfig.target.datasetReferenceName)))
            case None => Nil
          },
          reconciliationKeys.textKeys match {
          case Some(textKey) => textKey.map(x => appendPrefixToReconKeyPairVO(x, prefixTuple, duplicateCols,
            (reconciliationConfig.source.datasetReferenceName, reconciliationConfig.target.datasetReferenceName)))
          case None => Nil
        })
      case None => throw new IllegalArgumentException("No Reconciliation Keys Found!!!")
    }

    val (additionalSourceReqFields, additionalTargetReqFields) = reconciliationConfig.additionalRequiredFields match {
      case Some(additionalRequiredFields) => (additionalRequiredFields.source.getOrElse(Nil),
        additionalRequiredFields.target.getOrElse(Nil))
      case None => (Nil, Nil)
    }

    // Left and right column lists are built in the same order (matching, numeric, text, date), so
    // position i in each refers to the same key pair. A column used in two groups appears twice.
    val columnsLeft = (matchingKeys ++ numericKeys ++ textKeys ++ dateKeys).map(_.source.name)

    val columnsRight = (matchingKeys ++ numericKeys ++ textKeys ++ dateKeys).map(x => x.target.name)

    val getLeftMatchingKey = matchingKeys.map(x => (x.source.name))

    val getRightMatchingKey = matchingKeys.map(x => x.target.name)

    val sourcePrefix = reconciliationConfig.source.prefix
    val targetPrefix = reconciliationConfig.target.prefix

    val sourceDataRef = reconciliationConfig.source.datasetReferenceName
    val targetDataRef = reconciliationConfig.target.datasetReferenceName

    // Each side is renamed with its own prefix and dataset reference, the same way as its keys.
    val leftDeDuplicationConfig = createDeDuplicationConfigHolder(reconciliationConfig.leftDataSetDeduplicationConfig, sourcePrefix, duplicateCols, sourceDataRef)

    val rightDeDuplicationConfig = createDeDuplicationConfigHolder(reconciliationConfig.rightDataSetDeduplicationConfig, targetPrefix, duplicateCols, targetDataRef)

    // Both schemas start as a single non-nullable string field with an empty name, not the real
    // dataset schemas.
    val leftDataSetSchema: Schema = Schema(StructType(Seq(StructField("", StringType, false))))
    val rightDataSetSchema: Schema = Schema(StructType(Seq(StructField("", StringType, false))))

    val stepNumber = reconciliationConfig.stepNumber

    ReconConfigDataHolder(matchingKeys = matchingKeys,numericKeys = numericKeys, dateKeys = dateKeys, textKeys = textKeys,
      columnsLeft = columnsLeft, columnsRight = columnsRight, getLeftMatchingKey = getLeftMatchingKey,
      getRightMatchingKey = getRightMatchingKey, leftDeDuplicationConfig = leftDeDuplicationConfig,
      rightDeDuplicationConfig = rightDeDuplicationConfig, leftDataSetSchema = leftDataSetSchema,
      rightDataSetSchema = rightDataSetSchema, stepNumber = stepNumber, sourcePrefix = sourcePrefix,
      targetPrefix = targetPrefix, sourceDataRef = sourceDataRef, targetDataRef = targetDataRef)

  }

  /**
   * Follows the naming rule of getPrefixedKeyVO, except the duplicate test lowercases only the
   * strategy column. duplicateCols entries must therefore already be lowercase to match. With no
   * strategy, both holder fields are empty strings.
   */
  private def createDeDuplicationConfigHolder(deduplicationConfig: DeduplicationTransformationVO, prefixOption: Option[String], duplicateCols: Array[String], dataRef: String) = {
    deduplicationConfig.strategy match {
      case Some(strategy) => {
        prefixOption match {
          case Some(prefix) => DeDuplicationConfigHolder(strategyType = strategy.strategyType.toString,
            strategyColumnName = prefix + strategy.column)
          case None if (duplicateCols.contains(strategy.column.toLowerCase())) => DeDuplicationConfigHolder(strategyType = strategy.strategyType.toString,
            strategyColumnName = dataRef + "_" + strategy.column)
          case None => DeDuplicationConfigHolder(strategyType = strategy.strategyType.toString,
            strategyColumnName = strategy.column)
        }

      }
      case None => DeDuplicationConfigHolder("", "")
    }
  }

  /**
   * Left fields come first, then right fields, with no de-duplication of names. The three
   * non-nullable string columns named by the ReconConstant fields are appended last, in this
   * order.
   */
  def createCombinedSchemaAfterMerging(leftDatasetSchema: StructType, rightDatasetSchema: StructType) = {
    StructType(leftDatasetSchema.union(rightDatasetSchema))
      .add(new StructField(FIELD_LEVEL_COMPARISON_DATA_COLUMN, StringType, false))
      .add(new StructField(FIELD_LEVEL_TOLERANCE_COMPARISON_DATA_COLUMN, StringType, false))
      .add(new StructField(ROW_STATUS, StringType, false))
  }
}
