/*
 * Wraps a scalaxb attribute map; each key attribute is read on first use, throwing if absent.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class JoinKey(attributes: Map[String, DataRecord[Any]] = Map()) {

  lazy val leftSideKey = attributes("@leftSideKey").as[String]

  lazy val rightSideKey = attributes("@rightSideKey").as[String]

  lazy val operator = attributes("@operator").as[JoinOperatorRestriction]

}
