/*
 * Converts a schema binding into a SchemaVO. The schema points either to a file location or to an
 * HTTP-style endpoint, whose query params, headers and body are turned into maps and a string.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml
import com.ixnevio.xml.EndPointVO
import com.ixnevio.xml.binding._

object SchemaVOFactory {

  def convertSchemaTypeVO(schema: SchemaType): xml.SchemaVO = {
    schema match {
      // With no endpoint, the file location is copied even when it is None. An endpoint without a
      // file takes the second case. Having both a file and an endpoint throws a MatchError.
      case SchemaType(file, None) =>
        xml.SchemaVO(fileLocation = file, endpoint = None)
      case SchemaType(None, endpoint) =>
        xml.SchemaVO(fileLocation = None, endpoint = getEndpointVO(endpoint))
    }
  }

  private def getEndpointVO(endpoint: Option[EndpointType]): Option[EndPointVO] = {
    endpoint match {
      case Some(e) => Some(EndPointVO(url = e.url,
        params = getQueryParamMap(e.params),
        headers = getHeadersMap(e.headers),
        body = getBody(e.body)))
      case None => None
    }
  }

  private def getQueryParamMap(params: Option[ParamsType]): Option[Map[String, String]] = {
    params match {
      // Each param needs both a key and a value, or get throws. On duplicate keys toMap keeps the
      // last, so a=1 then a=2 gives Map(a -> 2). Headers follow the same rule.
      case Some(x) => Some(x.param.map(kv => (kv.key.get, kv.valueAttribute.get)).toMap)
      case None => None
    }
  }

  private def getHeadersMap(headers: Option[HeadersType]): Option[Map[String, String]] = {
    headers match {
      case Some(x) => Some(x.header.map(kv => (kv.key.get, kv.valueAttribute.get)).toMap)
      case None => None
    }
  }

  /**
   * Removes every newline, so "{\n}" becomes "{}".
   */
  private def getBody(body: Option[String]): Option[String] = {
    body match {
      case Some(x) => Some(x.replaceAll("\n", "").replaceAll("\"", "\\\""))
      case None => None
    }
  }

}
