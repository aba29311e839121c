/*
 * Turns a file binding into a FileTypeVO. Missing delimiter, header and type get defaults, and any
 * schema is handed to SchemaVOFactory.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml
import com.ixnevio.xml.FileTypeVO
import com.ixnevio.xml.binding._
import com.ixnevio.xml.enums.FileTypeEnum

object FileTypeVOFactory {

  /**
   * The delimiter defaults to a comma and the header to false. Name, location, file name and row
   * tag are copied as they are.
   */
  def convertFileType(file: File): FileTypeVO = {
    FileTypeVO(name = file.name,
      fileType = getFileTypeValue(file.typeValue),
      folderLocation = file.FolderLocation,
      fileName = file.FileName,
      delimiter = file.Delimiter.getOrElse(","),
      header = file.Header.getOrElse(false),
      schema = getSchemaVO(file.Schema),
      xmlRowTag = file.XmlRowTag
    )
  }

  // a file without a type is read as CSV
  private def getFileTypeValue(typeValue: Option[Type]): FileTypeEnum.Value = {
    typeValue match {
      case None => FileTypeEnum.CSV
      // A Type other than these four throws a MatchError.
      case Some(value) => value match {
        case Csv => FileTypeEnum.CSV
        case Parquet => FileTypeEnum.PARQUET
        case Json => FileTypeEnum.JSON
        case Xml => FileTypeEnum.XML
      }
    }
  }

  /**
   * A missing schema stays None, and a present one becomes a SchemaVO.
   */
  private def getSchemaVO(schemaType: Option[SchemaType]): Option[xml.SchemaVO] = {
    schemaType match {
      case Some(schema) => Some(SchemaVOFactory.convertSchemaTypeVO(schema))
      case None => None
    }
  }
}
