/*
 * Defines four write modes, each printing as a lowercase word; fromString turns text into one of
 * them through an implicit scalaxb XMLFormat.
 */
package com.ixnevio.xml.binding

sealed trait ModeType

object ModeType {

  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit
    fmt: scalaxb.XMLFormat[ModeType]): ModeType =
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: ModeType) => x
      // A Left or any non-ModeType result lands here, so unrecognised input throws instead of
      // yielding a default mode.
      case x                  => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}

case object Error extends ModeType {
  override def toString = "error"
}

case object Append extends ModeType {
  override def toString = "append"
}

case object Overwrite extends ModeType {
  override def toString() = "overwrite"
}

case object Ignore extends ModeType {
  override def toString() = "ignore"
}
