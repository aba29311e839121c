/*
 * Holds every AggregateColumn child of one AggregateColumns element, in document order.
 */
package com.ixnevio.xml.binding

case class AggregateColumnsType(AggregateColumn: Seq[AggregateColumnType] = Nil)
