/*
 * Models join types as a trait with four case objects, each printing a lowercase name, plus a
 * parser from text via an implicit XML format.
 */
package com.ixnevio.xml.binding

import scalaxb._

trait JoinTypeRestriction

object JoinTypeRestriction {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: XMLFormat[JoinTypeRestriction]): JoinTypeRestriction = fmt.reads(scala.xml.Text(value), Nil) match {
    case Right(x: JoinTypeRestriction) => x
    // A Left from the format is rethrown as a RuntimeException quoting the input.
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
case object Inner extends JoinTypeRestriction {
  override def toString = "inner"
}
case object Cross extends JoinTypeRestriction {
  override def toString = "cross"
}
case object Outer extends JoinTypeRestriction {
  override def toString = "outer"
}
case object Full extends JoinTypeRestriction {
  override def toString = "full"
}
