/*
 * Groups optional date, numeric and text key sets; each set is absent unless given.
 */
package com.ixnevio.xml.binding

case class ColumnsToCompareType(DateKeys: Option[DateKeysType] = None, NumericKeys: Option[NumericKeysType] = None, TextKeys: Option[TextKeysType] = None)
