/*
 * Decodes text into an Action by wrapping it as an XML Text node and reading it with the implicit
 * scalaxb format.
 */
package com.ixnevio.xml.binding

import scala.xml.{NamespaceBinding, Text}
import scalaxb.XMLFormat

trait Action

object Action {
  def fromString(value: String, scope: NamespaceBinding)(implicit fmt: XMLFormat[Action]): Action = fmt.reads(Text(value), Nil) match {
    case Right(x: Action) => x
    // A Left, or a Right holding anything but an Action, raises a RuntimeException that quotes the
    // input.
    case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
  }
}
