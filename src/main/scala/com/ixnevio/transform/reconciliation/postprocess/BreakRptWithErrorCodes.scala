/*
 * Attaches error codes to reconciliation breaks: main reads one date's break results as parquet
 * and an error-code table as CSV, renames the break columns to the CSV's headers, inner-joins the
 * two on field name and jobtype, and writes the rows, ErrorId first, as parquet under the reports
 * path.
 */
package com.ixnevio.transform.reconciliation.postprocess

import com.ixnevio.common.{AppConfig, SparkContextProvider}
import org.apache.spark.sql.functions._
import org.apache.spark.sql.SaveMode

object BreakRptWithErrorCodes extends SparkContextProvider with AppConfig {

  def main(args: Array[String]): Unit = {
    spark.sparkContext.setLogLevel(config.getString("core.spark.logLevel"))
    require(args.length == 3, "Invalid number of arguments supplied. Please give recon date, recon result and error code file path")
    val date = args(0)
    val recon_reports_path = args(1)
    // The wildcard reads break_result from every directory under the given date.
    val break_path = s"""${recon_reports_path}/date=${date}/*/break_result"""
    val error_code_path = args(2)
    val errorDS = spark.read.option("header", "true").option("inferSchema", "true").csv(error_code_path)

    // Example: leftcolumnname "lhs_amount" gives FieldName "amount"; every "lhs_" in the name is
    // removed, not just a leading one.
    val fieldDiffDS = spark.read.parquet(break_path)
      // Deriving date column from recon_timestamp
      .withColumn("Date", to_date(from_unixtime(col("recon_timestamp"))))
      // Renaming columns to match them with the column headers of error code csv file
      .withColumn("FieldName", regexp_replace(col("leftcolumnname"), "lhs_", ""))
      .withColumn("LHS_value", col("leftcolumnvalue"))
      .withColumn("RHS_value", col("rightcolumnvalue"))
      // Dropping the unnecessary columns
      .drop("leftcolumnname", "rightcolumnname", "leftcolumnvalue", "rightcolumnvalue", "recon_timestamp")

    // Breaks with no error-code row for their field and jobtype are dropped, and duplicate code
    // rows duplicate the break.
    val breakRptWithErrorCode = fieldDiffDS.as("diff").join(errorDS.as("error"), fieldDiffDS.col("FieldName") === errorDS.col("FieldName"))
      .where(fieldDiffDS.col("jobtype") === errorDS.col("jobtype"))
      .select("error.ErrorId", "diff.*")

    // Overwrite replaces an earlier run's output, whichever date that run was for.
    breakRptWithErrorCode.write.mode(SaveMode.Overwrite).option("header", "true").parquet(s"""${recon_reports_path}/break_result_with_error_codes""")
  }
}
