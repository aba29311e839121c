/*
 * Builds a DeduplicationTransformationVO from optional XML deduplication settings: grouping key
 * columns, a strategy made of a column and a type, and an optional export target, with defaults
 * for each part that is absent.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.binding.DeDuplicationType
import com.ixnevio.xml.StrategyVO
import com.ixnevio.xml.KeyVO
import com.ixnevio.xml.enums.DeduplicationStrategyTypes
import com.ixnevio.xml.DeduplicationTransformationVO

/**
 * Factory for construction DeDuplicationTransformationVO
 */
object DeDuplicationVOFactory {

  def getDeduplicationVO(deduplicationConfig: Option[DeDuplicationType], dataRef: String) = {
    deduplicationConfig match {
      case Some(deduplication) => {
        val groupingColumns: Seq[KeyVO] = deduplication.DeDupColumns match {
          case Some(columnSeq) => {
            // Each dedup column name becomes a KeyVO with None as its second field.
            columnSeq.Column map { column =>
              KeyVO(column, None)
            }
          }
          case _ => Seq.empty
        }
        val strategyColumn = deduplication.Strategy match {
          case Some(strategy) => strategy.column.getOrElse("")
          case _ => ""
        }
        // With no Strategy element the type defaults to DROP; withName then maps the name onto
        // DeduplicationStrategyTypes and throws for a name that enum lacks.
        val strategyType = deduplication.Strategy match {
          case Some(strategy) => strategy.value.toString
          case _ => DeduplicationStrategyTypes.DROP.toString
        }
        val strategy = new StrategyVO(strategyColumn, DeduplicationStrategyTypes.withName(strategyType))
        val exportTypeOption = deduplication.Export match {
          // An Export element whose option is empty makes get throw.
          case Some(exportType) => Some(ExportTypeVOFactory.convertExportType(exportType.exporttypeoption.get))
          case _ => None
        }
        DeduplicationTransformationVO(groupingColumns, Option(strategy), exportTypeOption, dataRef)
      }
      // Without any settings the given dataRef is not used; the result has an empty dataRef and a
      // DROP strategy on an empty column.
      case _ => DeduplicationTransformationVO(Seq.empty, Option(StrategyVO("", DeduplicationStrategyTypes.DROP)), None, "")
    }
  }
}
