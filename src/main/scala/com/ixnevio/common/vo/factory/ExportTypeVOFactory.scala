/*
 * Converts an export manifest entry, a scalaxb DataRecord whose key names the format, into an
 * ExportTypeVO. convertExportType reads the record key, casts the record's value to the binding
 * type for that format, and builds the VO from a format enum, an options map, a location, a write
 * mode and a partition list. The private helpers supply the enum, the mode default and the
 * partition list. The DB format takes its options from AppUtils.getDBWriteProperties and has no
 * location or partitions.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.common.constants.AppConstants
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.xml.ExportTypeVO
import com.ixnevio.xml.binding._
import com.ixnevio.xml.enums.FileTypeEnum

import scalaxb.DataRecord

object ExportTypeVOFactory {
  /**
   * The key alone picks the branch, and the value's cast relies on it matching that key. A None
   * key or any key other than these five throws a MatchError.
   */
  def convertExportType(exportTypeManifest: DataRecord[ExportTypeOption]): ExportTypeVO = {
    exportTypeManifest.key match {
      case Some("CSV") => {
        val exportType = exportTypeManifest.value.asInstanceOf[CSVType]
        val modeType = getMode(exportType.Mode)
        // When the manifest leaves them out, CSV defaults to a comma delimiter and header "false".
        // Parquet and Json pass null options, and XML passes its root and row tags.
        val optionsMap: Map[String, String] = Map(
          "delimiter" -> exportType.delimiter.getOrElse(","),
          "header" -> exportType.includeHeader.getOrElse(false).toString
        )
        ExportTypeVO(getFileTypeValue(AppConstants.CONSTANT_CSV), optionsMap,
          exportType.FileLocation, modeType, convertPartitionStringToSequence(exportType.Partition))
      }
      case Some("Parquet") => {
        val exportType = exportTypeManifest.value.asInstanceOf[ParquetType]
        val modeType = getMode(exportType.Mode)
        ExportTypeVO(getFileTypeValue(AppConstants.CONSTANT_PARQUET),
          null, exportType.FileLocation, modeType, convertPartitionStringToSequence(exportType.Partition))
      }
      case Some("Json") => {
        val exportType = exportTypeManifest.value.asInstanceOf[JsonType]
        val modeType = getMode(exportType.Mode)
        ExportTypeVO(getFileTypeValue(AppConstants.CONSTANT_JSON),
          null, exportType.FileLocation, modeType, convertPartitionStringToSequence(exportType.Partition))
      }
      case Some("XML") => {
        val exportType = exportTypeManifest.value.asInstanceOf[XMLType]
        val modeType = getMode(exportType.Mode)
        val optionsMap: Map[String, String] = Map(
          "rootTag" -> exportType.XmlRootTag,
          "rowTag" -> exportType.XmlRowTag
        )
        ExportTypeVO(getFileTypeValue(AppConstants.CONSTANT_XML),
          optionsMap, exportType.FileLocation, modeType, convertPartitionStringToSequence(exportType.Partition))
      }
      case Some("DB") => {
        val exportType = exportTypeManifest.value.asInstanceOf[DBExportType]
        val modeType = getMode(exportType.Mode)
        // A DB export gets null for both the file location and the partitions.
        ExportTypeVO(getFileTypeValue(AppConstants.CONSTANT_JDBC),
          AppUtils.getDBWriteProperties(exportType), null, modeType, null)
      }
    }
  }

  /**
   * Splits on commas without trimming, so Some("year,month") gives List("year", "month") and
   * Some("a, b") gives List("a", " b"). None gives null, not an empty list.
   */
  private def convertPartitionStringToSequence(partitions: Option[String]): Seq[String] = {
    if (partitions.isDefined) partitions.get.split(",").toList else null
  }

  /**
   * Only the five constants used above are matched, and any other string throws a MatchError.
   */
  private def getFileTypeValue(typeValue: String): FileTypeEnum.Value = typeValue match {
    case AppConstants.CONSTANT_CSV => FileTypeEnum.CSV
    case AppConstants.CONSTANT_PARQUET => FileTypeEnum.PARQUET
    case AppConstants.CONSTANT_JSON => FileTypeEnum.JSON
    case AppConstants.CONSTANT_XML => FileTypeEnum.XML
    case AppConstants.CONSTANT_JDBC => FileTypeEnum.JDBC
  }

  // without an explicit mode the export overwrites
  private def getMode(modeType: Option[ModeType]): String = if (modeType.isDefined) modeType.get.toString else "overwrite"
}
