/*
 * Two-value enumeration; INDEPENDENT gets id 0 and MAPPED id 1, following declaration order.
 */
package com.ixnevio.xml.enums

object ExplodeRelationBetweenColsEnum extends Enumeration {

  type ExplodeRelationBetweenColsEnum = Value

  val INDEPENDENT, MAPPED = Value

}
