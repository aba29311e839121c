/*
 * Case class holding a sequence of ColumnType entries that defaults to empty.
 */
package com.ixnevio.xml.binding

case class ColumnConfigurationType(Column: Seq[ColumnType] = Nil)
