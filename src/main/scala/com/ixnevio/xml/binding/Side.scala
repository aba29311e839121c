/*
 * Defines the two sides a deduplication can apply to, and parses side text through the Side XML
 * format.
 */
package com.ixnevio.xml.binding

trait Side

object Side {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[Side]): Side =
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: Side) => x
      // A Left from the format, such as for "Source", becomes an exception.
      case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}

case object SourceSide extends Side { override def toString = "source" }

case object TargetSide extends Side { override def toString = "target" }
