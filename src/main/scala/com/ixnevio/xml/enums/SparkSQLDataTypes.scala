/*
 * Ten uppercase type names; INT and INTEGER are separate values with distinct ids.
 */
package com.ixnevio.xml.enums

object SparkSQLDataTypes extends Enumeration {

  type SparkSQLDataTypes = Value

  val STRING, INTEGER, INT, LONG, DOUBLE, FLOAT, TIMESTAMP, DATE, DECIMAL, BOOLEAN = Value

}
