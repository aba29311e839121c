/*
 * Declares the three status values a reconciliation record can carry.
 */
package com.ixnevio.transform.reconciliation.constants

object ReconRecordStatus extends Enumeration {

  type ReconRecordStatus = Value
  val MATCH, BREAK, MATCH_WITH_TOLERANCE = Value
}
