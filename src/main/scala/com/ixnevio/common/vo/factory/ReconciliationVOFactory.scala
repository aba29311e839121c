/*
 * Builds a ReconciliationVO from a bound ReconciliationType and ReconKeySetType. Matching keys and
 * compared columns are turned into sequences of ReconKeyPairVO by one shared pattern-matching
 * helper. Deduplication entries are split into a source and a target side. Export settings go to
 * convertExportType from ExportTypeVOFactory. The object holds no state; convertReconciliationType
 * is the full entry point and calls each private helper once.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.common.constants.{DeduplicationConstants, ReconConstant}
import com.ixnevio.common.vo.factory.ExportTypeVOFactory._
import com.ixnevio.xml.binding._
import com.ixnevio.xml.enums.ToleranceTypeEnum
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import com.ixnevio.xml._

object ReconciliationVOFactory extends ReconConstant with DeduplicationConstants {

  /**
   * Creates reconciliation Value Object by reading binded Reconciliation Configuration
   *
   * @param reconKeySetType ReconKeySetType
   * @return ReconciliationVO
   */

  def convertReconciliationType(reconConfig: ReconciliationType,
                                reconKeySetType: ReconKeySetType, stepNumber: Int): ReconciliationVO = {

    val matchingKeysVO: MatchingKeysVO = getMatchingKeysVO(reconKeySetType)
    val reconKeysVO: Option[ReconciliationKeysVO] = getReconKeysVO(reconKeySetType)

    // When Deduplication has entries for only one side, this call throws IllegalArgumentException
    // and no ReconciliationVO is built.
    val (leftDeduplicationVO, rightDeduplicationVO) = getSourceAndTargetDedupVO(reconConfig)

    val additionalRequiredFields = getAdditionalFields(reconConfig)
    // Any failure in resolving the export option surfaces here, after keys and deduplication have
    // already been resolved.
    val exportTypeVO = getExportTypeVO(reconConfig)

    val sourcePrefixedDatasetVO = PrefixedDataSetNameVO(reconConfig.Source.prefix,
      reconConfig.Source.value)
    val targetPrefixedDatasetVO = PrefixedDataSetNameVO(reconConfig.Target.prefix,
      reconConfig.Target.value)

    ReconciliationVO(reconConfig.name, sourcePrefixedDatasetVO,
      targetPrefixedDatasetVO, matchingKeysVO,
      reconKeysVO, leftDeduplicationVO,
      rightDeduplicationVO,
      additionalRequiredFields, exportTypeVO, stepNumber
    )
  }

  /**
   * Returns the same two values that convertReconciliationType computes first, for callers that
   * need the keys without deduplication or export.
   */
  def getMatchingKeyAndReconKeyVO(reconKeySetType: ReconKeySetType):
  (MatchingKeysVO, Option[ReconciliationKeysVO]) = {
    val matchingKeysVO: MatchingKeysVO = getMatchingKeysVO(reconKeySetType)
    val reconKeysVO: Option[ReconciliationKeysVO] = getReconKeysVO(reconKeySetType)
    (matchingKeysVO, reconKeysVO)
  }

  private def getAdditionalFields(reconConfig: ReconciliationType): Option[AdditionalRequiredFieldsVO] = {
    // The result is always Some: a missing AdditionalRequiredFields block gives
    // AdditionalRequiredFieldsVO(None, None) rather than None.
    Option(reconConfig.AdditionalRequiredFields match {
      case Some(value) => AdditionalRequiredFieldsVO(Option(value.source.Column),
        Option(value.target.Column))
      case _ => AdditionalRequiredFieldsVO(None, None)
    })
  }

  private def getReconKeysVO(reconKeySetType: ReconKeySetType): Option[ReconciliationKeysVO] = {

    // Each key category is handed to applyKeyPair, so a category with no keys becomes an empty
    // sequence instead of None.
    val reconKeys = reconKeySetType.ColumnsToCompare

    val reconNumericKeysSeq = applyKeyPair(reconKeys.NumericKeys)
    val reconDateKeysSeq = applyKeyPair(reconKeys.DateKeys)
    val reconAlphaNumericKeysSeq = applyKeyPair(reconKeys.TextKeys)

    // The outer Option and all three inner slots are always Some, even when every sequence is
    // empty. Note that the argument order is text, numeric, date.
    Option(
      ReconciliationKeysVO(Option(reconAlphaNumericKeysSeq),
        Option(reconNumericKeysSeq), Option(reconDateKeysSeq)
      ))
  }

  /**
   * Creates Matching keys Value Object by reading binded Reconciliation Configuration
   *
   * @param reconKeySetType ReconKeySetType
   * @return MatchingKeysVO
   *
   */

  def getMatchingKeysVO(reconKeySetType: ReconKeySetType): MatchingKeysVO = {
    // Option turns a null MatchingKeys into None, and applyKeyPair maps that to an empty key list.
    val matchingKeys = Option(reconKeySetType.MatchingKeys)
    MatchingKeysVO(applyKeyPair(matchingKeys))
  }

  /**
   * This Private function is common to create Reconciliation and Matching Keys Keypair
   *
   * @param keySeq List of keys either belonging to Matching or Reconciliation Keys
   * @return Sequence of Reconciliation Key Pair Value Object
   */

  private def applyKeyPair(keySeq: Option[Any]): Seq[ReconKeyPairVO] = {

    // The runtime type of the wrapped value picks the branch, and anything unmatched, including
    // None, gives Nil. Only numeric pairs carry a tolerance, and only date pairs carry a date
    // format for each side.
    keySeq match {
      case Some(value: MatchingKeysType) => (value.Key.map {
        case (keyPair) =>
          ReconKeyPairVO(KeyVO(keyPair.Source, None),
            KeyVO(keyPair.Target, None), None
          )
      })

      case Some(value: NumericKeysType) => (value.Key map {
        case (keyPair) =>

          def getToleranceVO = {
            keyPair.Tolerance match {
              // withName needs the string form of toleranceType to equal a ToleranceTypeEnum name
              // exactly, or the lookup throws.
              case Some(tolerance) => Option(ToleranceVO(tolerance.Value, ToleranceTypeEnum.withName(tolerance
                .toleranceType.toString)))
              case None => None
            }
          }

          ReconKeyPairVO(KeyVO(keyPair.Source, None),
            KeyVO(keyPair.Target, None), getToleranceVO
          )
      })

      case Some(value: DateKeysType) => (value.Key map {
        case (keyPair) =>
          ReconKeyPairVO(KeyVO(keyPair.Source.value, keyPair.Source.dateFormat),
            KeyVO(keyPair.Target.value, keyPair.Target.dateFormat),
            None)
      })
      case Some(value: TextKeysType) => (value.Key map {
        case (keyPair) =>
          ReconKeyPairVO(KeyVO(keyPair.Source, None),
            KeyVO(keyPair.Target, None), None)
      })
      case _ => Nil
    }
  }

  /**
   * Function which reads xml binded output to provide Tuple of Deduplicated
   * Source and Target Value Object.
   *
   * @param reconConfig Recon Configuration
   * @return Tuple of Source and Target Deduplication transformation Value Object
   */

  def getSourceAndTargetDedupVO(reconConfig: ReconciliationType): (DeduplicationTransformationVO, DeduplicationTransformationVO) = {

    // provide default instance of De-duplication case class with drop strategy
    if(reconConfig.Deduplication.isEmpty) {
      (DeduplicationTransformationVO(Seq.empty, Option(StrategyVO("", DeduplicationStrategyTypes.DROP)), None),
        DeduplicationTransformationVO(Seq.empty, Option(StrategyVO("", DeduplicationStrategyTypes.DROP)), None, ""))
    }
    else {

      // Matching compares the string form of side with SOURCE_SIDE. An entry without a side is
      // compared as "" and so lands in neither list, unless a side constant is itself "".
      val leftDeduplicationConfig = reconConfig.Deduplication.filter(config => {
        SOURCE_SIDE.equals(config.side.getOrElse("").toString)
      })

      val rightDeduplicationConfig = reconConfig.Deduplication.filter(config => {
        TARGET_SIDE.equals(config.side.getOrElse("").toString)
      })

      if (leftDeduplicationConfig.isEmpty || rightDeduplicationConfig.isEmpty)
        throw new IllegalArgumentException("The Deduplication Config in Reconciliation must have configs for source and target.")

      // Only the first entry found for each side is used, and any further entries for the same
      // side are ignored.
      val leftDeduplicationVO = DeDuplicationVOFactory.getDeduplicationVO(Option(leftDeduplicationConfig
        .head), "")
      val rightDeduplicationVO =
        DeDuplicationVOFactory.getDeduplicationVO(Option(rightDeduplicationConfig.head), "")

      (leftDeduplicationVO, rightDeduplicationVO)
    }
  }

  /**
   * exporttypeoption is read with get, so a config without an export option throws
   * NoSuchElementException before convertExportType runs.
   */
  private def getExportTypeVO(reconConfig: ReconciliationType) = {
    convertExportType(reconConfig.Export.exporttypeoption.get)
  }
}
