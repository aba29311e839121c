/*
 * Copies the eight fields of an XML-bound DB element, in order and unchanged, into a DBValueVO.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.binding.DB
import com.ixnevio.xml.DBValueVO

/**
 * Factory for constructing DBValueVO
 */
object DbValueVOFactory {

  def convertDBValueType(dbValue: DB): DBValueVO = {
    DBValueVO(dbValue.name, dbValue.DatabaseTable, dbValue.FetchSize, dbValue.NumberOfPartitions,
      dbValue.PartitionColumn, dbValue.LowerBound, dbValue.UpperBound, dbValue.CustomSchema)
  }
}
