package com.ixnevio.xml.binding

/**
 * Expr holds the filter condition, with ${column} placeholders for the input's columns.
 */
case class FilterTransformationType(Expr: Option[String] = None)
