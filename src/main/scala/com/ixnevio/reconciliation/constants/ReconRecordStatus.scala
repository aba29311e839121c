package com.ixnevio.reconciliation.constants

/**
  * Enumeration to store types of statuses of Recon Result.
  */
object ReconRecordStatus extends Enumeration {

  type ReconRecordStatus = Value
  /**
   * Value ids follow declaration order (MATCH is 0), so reordering changes them.
   */
  val MATCH, BREAK, MATCH_WITH_TOLERANCE = Value

}
