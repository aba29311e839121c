package com.ixnevio.common.utils

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.{Calendar, Date, Locale}

import com.ixnevio.xml.enums.SparkSQLDataTypes
import org.apache.spark.sql.Row

/***
 * Util class for all the date operations in the application
 */
object DateUtils {

  /**
   * Default Simple Data Format
   */
  val SDF_MMDDYYYY = new SimpleDateFormat("MMddyyyy")

  /**
   * Method to convert a given date to a string based on the input pattern
   * @param inputDate Input date
   * @param pattern The pattern in which the input date should be converted
   * @return The converted date string based on the input pattern
   */
  def formatDateToPattern(inputDate: java.sql.Date, pattern: String): String = {
    // A new formatter per call, because SimpleDateFormat keeps mutable parse state.
    val dateFormat = new SimpleDateFormat(pattern)
    dateFormat.format(inputDate)
  }

  /**
   * Method to extract the current date in string
   * @return the current date in string    
   */
  def getCurrentDateInString(): String = {
    SDF_MMDDYYYY.format(Calendar.getInstance.getTime)
  }

  /**
   * Reads the given column of the row as a date, interpreting the value according to
   * its Spark SQL data type and the optional date format. Returns null for a null value.
   */
  def getDateObject(dataType: String, row:Row, column: String, dateFormat: Option[String]): Date = {
    if(Option(row.getAs[Any](column)).isEmpty){
      return null
    }
    // The type name is case- and space-insensitive; an unrecognised name makes withName throw
    // instead of reaching the default case.
    SparkSQLDataTypes.withName(dataType.toUpperCase.trim) match {
      case SparkSQLDataTypes.DATE => {
        Option(row.getAs[java.sql.Date](column)) match {
          case Some(date) => new Date(date.getTime)
          case _ => null
        }
      }
      case SparkSQLDataTypes.TIMESTAMP => {
        Option(row.getAs[Timestamp](column)) match {
          case Some(date) => new Date(date.getTime)
          case _ => null
        }
      }
      case SparkSQLDataTypes.STRING => {
        dateFormat match {
          // The English locale keeps month and day names parsing the same whatever the JVM default
          // locale is.
          case Some(format) => new SimpleDateFormat(format, Locale.ENGLISH).parse(row.getAs[String](column))
          // Without a format the string must be epoch milliseconds, e.g. "1000" is one second
          // after the epoch; non-numeric text throws NumberFormatException.
          case _ => new Date(row.getAs[String](column).toLong)
        }
      }
      case SparkSQLDataTypes.INTEGER | SparkSQLDataTypes.LONG | SparkSQLDataTypes.DECIMAL => {
        dateFormat match {
          // The number is parsed through its text, e.g. 1231 with pattern MMdd is read from
          // "1231".
          case Some(format) => new SimpleDateFormat(format, Locale.ENGLISH).parse(row.getAs[Any](column).toString)
          case _ => new Date(row.getAs[Number](column).longValue)
        }
      }
      // Other types fall back to the deprecated Date(String) parser.
      case _ => new Date(row.getAs[String](column))
    }
  }
}
