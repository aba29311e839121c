/*
 * Immutable record pairing a grouping-column string with its aggregate-column definitions.
 */
package com.ixnevio.xml.binding

case class GroupByTransformationType(GroupByColumns: String,
                                     AggregateColumns: AggregateColumnsType)
