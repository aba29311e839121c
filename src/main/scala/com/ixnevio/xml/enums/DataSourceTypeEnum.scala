/*
 * Two-value enumeration, FILETYPE and DBTYPE, whose names are their val names.
 */
package com.ixnevio.xml.enums

object DataSourceTypeEnum extends Enumeration {
  type DataSourceTypeEnum = Value

  val FILETYPE, DBTYPE = Value
}
