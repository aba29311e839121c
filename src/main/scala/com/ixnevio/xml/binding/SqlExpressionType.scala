package com.ixnevio.xml.binding

/**
 * Sql may refer to earlier results as ${name}.
 */
case class SqlExpressionType(Sql: String)
