/*
 * Holds an optional row or column expression plus raw XML attributes, and reads targetColumnsOnly
 * as a Boolean.
 */
package com.ixnevio.xml.binding
case class Expression(RowExpression: Option[ExpressionRowType] = None, ColumnExpression: Option[ExpressionColumnType] = None,
  attributes: Map[String, scalaxb.DataRecord[Any]] = Map()) {
  /**
   * Gives None when the attribute is absent, otherwise the stored record read through as[Boolean].
   */
  lazy val targetColumnsOnly = attributes.get("@targetColumnsOnly") map { _.as[Boolean] }
}
