/*
 * Optional file and endpoint, both defaulting to None; nothing requires exactly one to be set.
 */
package com.ixnevio.xml.binding


case class SchemaType(file : Option[String] = None, endpoint : Option[EndpointType] = None)
