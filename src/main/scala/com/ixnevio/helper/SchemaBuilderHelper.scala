/*
 * Reads precision and scale out of DECIMAL type strings, and resolves which endpoint a schema is
 * fetched from before AppUtils retrieves it. An endpoint without a URL is replaced by one built
 * from app config, which keeps only the caller's body.
 */
package com.ixnevio.helper

import com.ixnevio.common.AppConfig
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.xml.EndPointVO

object SchemaBuilderHelper extends AppConfig {

  val decimalRegEx = "DECIMAL\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)".r

  def fetchDecimalTypePrecisionAndScale(dataType: String): (Int, Int) = {
    val regExGroups = decimalRegEx.findAllIn(dataType.toUpperCase).matchData //This will return Iterator[scala.util.matching.Regex.Match]
    if (regExGroups.nonEmpty) {
      // Matching is case-insensitive and only the first match is used, so "decimal( 10 , 2 )"
      // gives (10, 2).
      regExGroups.map(groups ⇒ (groups.group(1).toInt, groups.group(2).toInt)).next()
    }else{
      throw new IllegalArgumentException("Data type is not of Decimal Type!!!")
    }

  }

  def fetchSchema(endPoint: EndPointVO): String = {
    val schemaEndPoint = endPoint.url match {
      case Some(_) => endPoint
      // Query params and headers come from config here, not from the caller.
      case None =>
        println("Fetching endpoint details for schema from app config")
        EndPointVO(
          Some(config.getString("endpoint.schema.url")),
          AppUtils.getFailSafeConfig(config, "endpoint.schema.queryParms"),
          AppUtils.getFailSafeConfig(config, "endpoint.schema.headers"),
          endPoint.body)
    }
    AppUtils.getSchemaFromApiCall(schemaEndPoint)

  }
}
