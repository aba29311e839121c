/*
 * Two-value enumeration, PERCENTAGE and ABSOLUTE, named after their vals for withName lookups.
 */
package com.ixnevio.xml.enums

object ToleranceTypeEnum extends Enumeration {
  type ToleranceTypeEnum = Value

  val PERCENTAGE, ABSOLUTE = Value
}
