/*
 * Collects shared string literals in one singleton object: data format names, connection option
 * keys, an input-file-name key and a default date-time pattern.
 */
package com.ixnevio.common.constants

object AppConstants {

  val INPUT_FILE_NAME = "input.file.name"
  val CONSTANT_CSV = "csv"
  val CONSTANT_PARQUET = "parquet"
  val CONSTANT_JSON = "json"
  val CONSTANT_XML = "xml"
  val CONSTANT_JDBC = "jdbc"
  val URL_CONSTANT = "url"
  val DB_TABLE_CONSTANT = "dbtable"
  val DRIVER_CONSTANT = "driver"
  val USER_CONSTANT = "user"
  val PASSWORD_CONSTANT = "password"
  val ENCODED_PASSWORD_CONSTANT = "encodedPassword"
  /**
   * As date-time pattern letters this reads month-day-year, 24-hour time, then six
   * fractional-second digits placed directly after the seconds with no separator.
   */
  val DEFAULT_FORMAT = "MM-dd-yyyy HH:mm:ssSSSSSS"
}
