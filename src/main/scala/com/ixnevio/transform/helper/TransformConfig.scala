/*
 * Plain records pairing a function string with a data reference, plus a Spark schema for
 * expression functions.
 */
package com.ixnevio.transform.helper

import org.apache.spark.sql.types.StructType

object TransformConfig {

  case class FilterFuncConfig(funcStr: String, dataRef: String)
  case class ExprFuncConfig(funcStr: String, schema: StructType, dataRef :String)
}
