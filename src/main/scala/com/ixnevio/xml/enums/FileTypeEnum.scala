/*
 * Each value has an explicit lowercase name, so withName expects "csv", not "CSV".
 */
package com.ixnevio.xml.enums

object FileTypeEnum extends Enumeration {
  type FileTypeEnum = Value
  val AVRO = Value("avro")
  val CSV = Value("csv")
  val PARQUET = Value("parquet")
  val JSON = Value("json")
  val XML = Value("xml")
  val JDBC = Value("jdbc")
}
