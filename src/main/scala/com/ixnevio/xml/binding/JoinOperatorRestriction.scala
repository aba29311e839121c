/*
 * Marker trait for join operator values, parsed from text through an implicit XML format.
 */
package com.ixnevio.xml.binding

import scalaxb._

trait JoinOperatorRestriction

object JoinOperatorRestriction {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: XMLFormat[JoinOperatorRestriction]): JoinOperatorRestriction = fmt.reads(scala.xml.Text(value), Nil) match {
    case Right(x: JoinOperatorRestriction) => x
    // Any Left parse error lands here and is rethrown with the input text.
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
