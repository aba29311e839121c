/*
 * Builds typed export and data-source descriptors from the inherited `config` by reading keys
 * under a prefix the caller gives. Each method appends "." to that prefix, checks optional keys
 * with hasPath, and turns absent keys into null or None instead of failing. getDataSource picks a
 * file descriptor for file formats and hands JDBC off to getDBValueVO. No state is kept between
 * calls apart from the shared config.
 */
package com.ixnevio.common

import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.xml.DataSourceTypeVO
import com.ixnevio.xml.DBValueVO
import com.ixnevio.xml.FileTypeVO
import com.ixnevio.xml.binding.Comsapientxmlbinding_IsolationLevelTypeFormat
import com.ixnevio.xml.binding.Comsapientxmlbinding_ModeTypeFormat
import com.ixnevio.xml.binding.DBExportType
import com.ixnevio.xml.binding.IsolationLevelType
import com.ixnevio.xml.binding.ModeType
import com.ixnevio.xml.binding.__StringXMLFormat
import com.ixnevio.xml.enums.DataSourceTypeEnum
import com.ixnevio.xml.enums.FileTypeEnum
import scala.collection.mutable.HashMap

import scalaxb.DataRecord

object AppConfigFactory extends AppConfig with ReconConstant {

  def getDBExportType(parentTag: String): DBExportType = {
    val tag = parentTag + "."
    DBExportType(
      DatabaseTable = config.hasPath(tag + TABLE_NAME) match {
        case true => config.getString(tag + TABLE_NAME)
        case false => null
      },
      Mode = config.hasPath(tag + MODE) match {
        // Mode text is lowercased here and isolation-level text is uppercased below before
        // conversion, so the case used in the config does not affect the lookup.
        case true => Option(ModeType.fromString(config.getString(tag + MODE).toLowerCase, null))
        case false => None
      },
      BatchSize = config.hasPath(tag + BATCH_SIZE) match {
        case true => Option(config.getInt(tag + BATCH_SIZE) )
        case false => None
      },
      NumberOfPartitions = config.hasPath(tag + NUMBER_OF_PARTITION) match {
        case true => Option(config.getInt(tag + NUMBER_OF_PARTITION))
        case false => None
      },
      IsolationLevel = config.hasPath(tag + ISOLATION_LEVEL) match {
        case true => Option(IsolationLevelType.fromString(config.getString(tag + ISOLATION_LEVEL).toUpperCase, null))
        case false => None
      },
      Truncate = config.hasPath(tag + TRUNCATE) match {
        case true => Option(config.getBoolean(tag + TRUNCATE) )
        case false => None
      },
      CreateTableColumnTypes = config.hasPath(tag + CREATE_TABLE_COLUMN_TYPES) match {
        case true => Option(config.getString(tag + CREATE_TABLE_COLUMN_TYPES))
        case false => None
      },
      attributes = Map("@name" -> DataRecord(config.hasPath(tag + DB_NAME) match {
        case true => config.getString(tag + DB_NAME)
        case false => null
      })))
  }
  
  def getFileOptionsMap(parentTag: String) : Map[String,String] = {
    val tag = parentTag + "."
    // Only keys that are present end up in the map. For example, a prefix with just DELIMITER set
    // yields Map("delimiter" -> value), and a prefix with no matching keys yields an empty map.
    val map = HashMap.empty[String,String]
    
    if(config.hasPath(tag + DELIMITER)) {
      map+=("delimiter" -> config.getString(tag + DELIMITER))
    }
    
    if(config.hasPath(tag + HEADER)) {
      map+=("header" -> config.getString(tag + HEADER))
    }
    
    if(config.hasPath(tag + XML_ROOT_TAG)) {
      map+=("roottag" -> config.getString(tag + XML_ROOT_TAG))
    }
        
    if(config.hasPath(tag + XML_ROW_TAG)) {
      map+=("rowtag" -> config.getString(tag + XML_ROW_TAG))
    }
    
    // Converts the mutable builder to an immutable Map for the return type.
    map.toMap  
  }

  def getDataSource(parentTag: String, format : FileTypeEnum.Value, resultLocation: String): DataSourceTypeVO = {
    // A format not listed in either case raises a MatchError.
    format match {
      case FileTypeEnum.CSV | FileTypeEnum.PARQUET | FileTypeEnum.JSON | FileTypeEnum.XML => {
        val path = parentTag + "."
        // TABLE_LOCATION is read without a hasPath check, so unlike the other keys it must be
        // present for every file format.
        val fileLocation =  AppUtils.updatedFileLocation(config.getString(path + TABLE_LOCATION), resultLocation)
       
        val delimiter = if(config.hasPath(path+DELIMITER)) config.getString(path+DELIMITER) else null
        val header = if(config.hasPath(path+HEADER)) config.getString(path+HEADER) else null
        val xmlRowTag = if(config.hasPath(path+XML_ROW_TAG)) config.getString(path+XML_ROW_TAG) else null

        val fileInfo = FileTypeVO(None, format,
          fileLocation, None, delimiter, java.lang.Boolean.parseBoolean(header), None, Option(xmlRowTag))
        DataSourceTypeVO(DataSourceTypeEnum.FILETYPE, fileInfo)
      }

      // For JDBC, resultLocation is not used; all settings come from the same prefix through
      // getDBValueVO.
      case FileTypeEnum.JDBC => DataSourceTypeVO(DataSourceTypeEnum.DBTYPE, getDBValueVO(parentTag))
    }
  }
  
  /**
   * Reads the database information configured under the given tag
   */
  def getDBValueVO(parentTag: String): DBValueVO = {
    // Every field is optional: missing strings become null and missing numbers or schema become
    // None.
    val tag = parentTag + "."
    DBValueVO(
      databaseTable = config.hasPath(tag + TABLE_NAME) match {
        case true => config.getString(tag + TABLE_NAME)
        case false => null
      },
      dbName = config.hasPath(tag + DB_NAME) match {
        case true => config.getString(tag + DB_NAME)
        case false => null
      },

      fetchSize = config.hasPath(tag + FETCH_SIZE) match {
        case true => Option(config.getInt(tag + FETCH_SIZE))
        case false => None
      },
      numPartition = config.hasPath(tag + NUMBER_OF_PARTITION) match {
        case true => Option(config.getInt(tag + NUMBER_OF_PARTITION))
        case false => None
      },

      partitionColumn = config.hasPath(tag + PARTITION_COLUMN) match {
        case true => Option(config.getString(tag + PARTITION_COLUMN))
        case false => None
      },
      lowerBound = config.hasPath(tag + LOWER_BOUND) match {
        // The partition bounds are read with getInt, so configured values must fit in a 32-bit
        // Int.
        case true => Option(config.getInt(tag + LOWER_BOUND))
        case false => None
      },
      upperBound = config.hasPath(tag + UPPER_BOUND) match {
        case true => Option(config.getInt(tag + UPPER_BOUND))
        case false => None
      },
      customSchema =  config.hasPath(tag + CUSTOM_SCHEMA) match {
        case true => Option(config.getString(tag + CUSTOM_SCHEMA))
        case false => None
      })
  }
}
