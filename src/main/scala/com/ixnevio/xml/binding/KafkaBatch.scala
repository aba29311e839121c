/*
 * Data source type value whose string form is "kafkaBatch".
 */
package com.ixnevio.xml.binding

case object KafkaBatch extends DataSourceTypeType {
  override def toString() = "kafkaBatch"
}
