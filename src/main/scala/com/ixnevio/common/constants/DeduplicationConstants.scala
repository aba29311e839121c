/*
 * Defines a mixin trait for deduplication that holds two side labels, two column names and the two
 * values a duplicate-status column can take.
 */
package com.ixnevio.common.constants

/**
  * Represents the constants for Deduplication job
  */
trait DeduplicationConstants {

  val SOURCE_SIDE = "source"
  val TARGET_SIDE = "target"
  val DUPLICATE_STATUS_COLUMN = "Duplicate_Status"
  val MATCHING_KEY_HASH_CODE = "Matching_Key_Hash_Code"
  /**
   * These two are the only status values defined here.
   */
  val DUPLICATE_STATUS_COLUMN_DUPLICATE = "DUPLICATE"
  val DUPLICATE_STATUS_COLUMN_NOT_DUPLICATE = "NOT_DUPLICATE"
}
