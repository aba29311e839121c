/*
 * Holds a sequence of column-name strings, which is empty when none are given.
 */
package com.ixnevio.xml.binding

case class ColumnListType(Column: Seq[String] = Nil) extends ColumnListTypable
