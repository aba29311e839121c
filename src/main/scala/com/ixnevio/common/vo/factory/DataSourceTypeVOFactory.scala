/*
 * Turns an XML-bound DataSourceType into a DataSourceTypeVO. The private helper reads which kind
 * of source it is, builds the matching VO through the file or DB factory, and returns it with an
 * enum tag; the public method only unpacks that pair.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.enums.DataSourceTypeEnum
import com.ixnevio.xml.binding.DataSourceType
import com.ixnevio.xml.binding.{FileType => XMLFileType}
import com.ixnevio.xml.binding.DbValue
import com.ixnevio.xml.binding.File
import com.ixnevio.xml.binding.DB
import com.ixnevio.xml.enums.DataSourceTypeEnum.DataSourceTypeEnum
import com.ixnevio.xml.DataSourceVO
import com.ixnevio.xml.DataSourceTypeVO

/**
 * Factory for constructing DataSourceTypeVO
 */
object DataSourceTypeVOFactory {

  /**
   * The pair's enum tag and VO go into DataSourceTypeVO unchanged.
   */
  def convertDataSourceType(dataSourceType: DataSourceType): DataSourceTypeVO = {
    val dataSource = getDataSourceType(dataSourceType)
    DataSourceTypeVO(dataSource._1, dataSource._2)
  }

  private def getDataSourceType(dataSourceType: DataSourceType): (DataSourceTypeEnum, DataSourceVO) = {
    // Only the file and DB kinds are matched; any other dataSourceType value raises a MatchError.
    dataSourceType.dataSourceType match {
      case XMLFileType => (DataSourceTypeEnum.FILETYPE, FileTypeVOFactory.convertFileType(dataSourceType.datasourcetypeoption.as[File]))
      case DbValue => (DataSourceTypeEnum.DBTYPE, DbValueVOFactory.convertDBValueType(dataSourceType.datasourcetypeoption.as[DB]))
    }
  }
}
