/*
 * Pairs a source and a target column list, each typed as ColumnListTypable.
 */
package com.ixnevio.xml.binding

case class AdditionalFieldsType(source: ColumnListTypable, target: ColumnListTypable)
