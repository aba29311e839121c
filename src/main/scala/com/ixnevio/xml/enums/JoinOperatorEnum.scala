/*
 * Single-value enumeration; its only member, equal, has id 0 and name "equal".
 */
package com.ixnevio.xml.enums

object JoinOperatorEnum extends Enumeration {
  type JoinOperatorEnum = Value

  val equal
  = Value
}
