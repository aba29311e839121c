/*
 * Eleven lowercase values, each with a toString equal to its val name, such as "left_outer".
 */
package com.ixnevio.xml.enums

object JoinTypeEnum extends Enumeration {
  type JoinType = Value

  val inner, cross, outer, full, full_outer, left, left_outer,
  right, right_outer, left_semi, left_anti = Value
}
