/*
 * Holds the Column children of a ColumnExpression element, in order.
 */
package com.ixnevio.xml.binding

case class ExpressionColumnType(Column: Seq[ColumnType] = Nil)
