/*
 * Immutable record of optional endpoint parts; every field defaults to None, so callers may set
 * any subset.
 */
package com.ixnevio.xml.binding


case class EndpointType(url : Option[String] = None,
                        params : Option[ParamsType] = None,
                        headers : Option[HeadersType] = None,
                        contentType : Option[String] = None,
                        body : Option[String] = None)
