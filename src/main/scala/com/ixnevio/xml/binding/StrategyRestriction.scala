/*
 * Lists four strategy values and turns text into one through an implicit XML format, throwing
 * otherwise.
 */
package com.ixnevio.xml.binding

import scalaxb.XMLFormat

sealed trait StrategyRestriction
case object MAX extends StrategyRestriction
case object MIN extends StrategyRestriction
case object DROP extends StrategyRestriction
case object ANY extends StrategyRestriction

object StrategyRestriction {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(
      implicit fmt: XMLFormat[StrategyRestriction]): StrategyRestriction =
    // Wraps the string as an XML text node and reads it with an empty stack; Left failures reach
    // the throwing case.
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: StrategyRestriction) => x
      case x =>
        throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}
