/*
 * Pairs a tolerance kind, such as ABSOLUTE or PERCENTAGE, with a Double amount.
 */
package com.ixnevio.xml.binding

case class Tolerance(toleranceType: ToleranceTypeType, Value: Double)
