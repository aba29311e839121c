package com.ixnevio.reader

import com.ixnevio.common.logger.Logging
import com.ixnevio.xml.enums.{DataSourceTypeEnum, FileTypeEnum}
import com.ixnevio.xml.{DataSourceTypeVO, FileTypeVO}

/**
  * Factory object for DataReader. Depending upon the type of source it returns the required data reader.
  */
object DataSourceReader {

  /**
    * Returns a reader based upon the type of source from which data is to be read.
    */
  def apply(dataSource: DataSourceTypeVO): DataReader = {

    // A source type not listed below throws MatchError.
    dataSource.dataSourceType match {
      case DataSourceTypeEnum.FILETYPE => getFileTypeReader(dataSource)
      case DataSourceTypeEnum.DBTYPE => getDBReader(dataSource)
    }
  }

  /**
    * Return a specific reader based upon the type of file that is to be read.
    */
  private def getFileTypeReader(dataSource: DataSourceTypeVO): DataReader = {

    // Throws ClassCastException if a FILETYPE source does not carry a FileTypeVO.
    val fileTypeVO = dataSource.datasource.asInstanceOf[FileTypeVO]

    Logging.logger.debug(s"File type = ${fileTypeVO.fileType}")
    // fileName is an Option, so this logs it as Some(...) or None.
    Logging.logger.debug(s"File location = ${fileTypeVO.folderLocation}/${fileTypeVO.fileName}")

    // Any other file type throws MatchError instead of returning a reader.
    fileTypeVO.fileType match {
      case FileTypeEnum.CSV => new CsvDataReader(dataSource)
      case FileTypeEnum.JSON => new JsonDataReader(dataSource)
      case FileTypeEnum.PARQUET => new ParquetDataReader(dataSource)
      case FileTypeEnum.XML => new XmlDataReader(dataSource)
    }
  }

  /**
    * Return a reader for reading data from a database table.
    */
  private def getDBReader(dataSource: DataSourceTypeVO): DataReader = {

    new DBDataReader(dataSource)
  }
}
