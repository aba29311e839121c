/*
 * Mixin trait holding the lookup prefixes, a status-column suffix and a left-outer join type name.
 */
package com.ixnevio.common.constants

trait LookUpConstants {

  val LHS_PREFIX = "lhs"
  val RHS_PREFIX = "rhs"

  val LOOKUP_STATUS_SUFFIX = "_lookup_status"

  val LHS_ALL_COLUMNS = "lhs.*"

  val COMMA = ","
  /**
   * Built from LHS_PREFIX, so it evaluates to "lhs.".
   */
  val LHS_COLUMN_PREFIX = LHS_PREFIX+"."
  val LEFT_JOIN = "leftouter"

}
