/*
 * Marker trait for transformation kinds, plus a parser that turns text into one through an
 * implicit scalaxb format.
 */
package com.ixnevio.xml.binding

import scalaxb._

trait TypeType 
object TypeType {
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: XMLFormat[TypeType]): TypeType = fmt.reads(scala.xml.Text(value), Nil) match {
    case Right(x: TypeType) => x
    // A Left from the format becomes a RuntimeException that names the input.
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
