/*
 * Case class bundling grouping columns, optional extra column configuration, and package and class
 * name strings.
 */
package com.ixnevio.xml.binding

case class CustomGroupOperationType(ColumnsToBeAdded: Option[ColumnConfigurationType] = None, GroupingColumns: ColumnListTypable, CustomFunctionPackageName: String, CustomFunctionClassName: String) {}
