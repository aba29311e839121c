/*
 * Holds join keys and a scalaxb attribute map, whose entries are read lazily as typed values.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class JoinType(JoinKey: Seq[JoinKey] = Nil, attributes: Map[String, DataRecord[Any]] = Map()) {

  /**
   * Throws NoSuchElementException on first access if the attribute is missing.
   */
  lazy val dataReferenceToJoinWith = attributes("@dataReferenceToJoinWith").as[String]

  /**
   * None when the attribute is absent.
   */
  lazy val joinType = attributes.get("@joinType").map {
    _.as[JoinTypeRestriction]
  }

}
