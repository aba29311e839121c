/*
 * Mixin trait of plain string vals for reconciliation: row-status labels, side prefixes,
 * result-column and result-name keys, and option keys for table, JDBC and file output. No member
 * is derived from another.
 */
package com.ixnevio.common.constants

/**
  * Constants related to Recon
  *
  */
trait ReconConstant {

  val RECON_TIMESTAMP = "recon_timestamp"
  val JOBID = "jobid"

  //  ---- Constants for Status report ------
  val BREAK = "BREAK"
  val MATCH_RECORD = "MATCH"
  val MISSING_LEFT = "MISSING_ON_LEFT"
  val MISSING_RIGHT = "MISSING_ON_RIGHT"
  val LHS_DUPLICATE = "DUPLICATE_ON_LEFT"
  val RHS_DUPLICATE = "DUPLICATE_ON_RIGHT"
  // stand in for an absent source or target prefix when the row statuses are looked up
  val LEFT_PLACEHOLDER = "LEFT"
  val RIGHT_PLACEHOLDER = "RIGHT"

  //Constants related to Recon

  val LHS_PREFIX = "lhs_"
  /**
   * LookUpConstants also defines LHS_PREFIX and RHS_PREFIX, but as "lhs" and "rhs". A class that
   * mixes in both traits inherits conflicting members and will not compile unless it overrides
   * them.
   */
  val RHS_PREFIX = "rhs_"

  val ROW_STATUS = "rowstatus"
  val MATCHING_KEY = "MatchingKey"
  val LEFT_COLUMN_NAME = "leftcolumnname"
  val RIGHT_COLUMN_NAME = "rightcolumnname"
  val LEFT_COLUMN_VALUE = "leftcolumnvalue"
  val RIGHT_COLUMN_VALUE = "rightcolumnvalue"

  val FIELD_LEVEL_COMPARISON_DATA_COLUMN = "fieldLevelDiff"
  val FIELD_LEVEL_TOLERANCE_COMPARISON_DATA_COLUMN = "fieldLevelToleranceDiff"

  val RECON_RESULT = "recon_result"
  val SUMMARY_RESULT = "summary_result"
  val DUPLICATE_RESULT ="duplicate_result"
  val MISSING_RESULT = "missing_result"
  val BREAK_RESULT = "break_result"
  val STEP_NAME = "stepName"
  val RECON_VO = "reconVo"

  val APPEND_MODE = "append"
  val FLOW_NAME_CONSTANT = "flowname"
  val DATE_CONSTANT = "date"

  /**
   * From here on every key is lowercase except FILE_TYPE, which is "fileType".
   */
  val RECON = "recon"
  val TABLE_LOCATION = "tablelocation"
  val TABLE_NAME = "tablename"
  val DB_NAME = "dbname"
  val MODE = "mode"
  val FILE_TYPE  = "fileType"
  val BATCH_SIZE = "batchsize"
  val FETCH_SIZE = "fetchsize"
  val NUMBER_OF_PARTITION = "numberofpartitions"
  val ISOLATION_LEVEL = "isolationlevel"


  val TRUNCATE = "truncate"
  val CREATE_TABLE_COLUMN_TYPES = "createtablecolumntypes"
  val LOWER_BOUND = "lowerbound"
  val UPPER_BOUND = "upperbound"
  val PARTITION_COLUMN = "partitoncolumn"
  val CUSTOM_SCHEMA = "customeschema"

  val DELIMITER = "delimiter"
  val HEADER = "header"
  val XML_ROOT_TAG = "xmlroottag"
  val XML_ROW_TAG = "xmlrowtag"

  /**
   * A bare line feed, with no carriage return.
   */
  val LF = "\n"


}
