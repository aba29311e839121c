/*
 * A row expression: zero or more Column entries, then one required Expr.
 */
package com.ixnevio.xml.binding

case class ExpressionRowType(Column: Seq[ColumnType] = Nil, Expr: String)
