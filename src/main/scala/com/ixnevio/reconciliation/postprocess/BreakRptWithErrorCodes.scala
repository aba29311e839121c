/*
 * Turns one day's parquet break results into per-field rows with LHS and RHS values, tags each row
 * with an ErrorId from a CSV table, and writes the result as parquet.
 */
package com.ixnevio.reconciliation.postprocess

import com.ixnevio.common.{ AppConfig, SparkContextProvider }
import org.apache.spark.sql.{ SaveMode, functions }
import org.apache.spark.sql.functions._

object BreakRptWithErrorCodes extends SparkContextProvider with AppConfig {
  def main(args: Array[String]): Unit = {
    import spark.implicits._

    spark.sparkContext.setLogLevel(config.getString("core.spark.logLevel"))
    require(args.length == 3, "Invalid number of arguments supplied. Please give recon date, recon result and error code file path")

    val date = args(0)
    val recon_reports_path = args(1)
    // The wildcard spans every folder under that date's partition.
    val break_path = recon_reports_path + "/date="+date+"/*/break_result"
    val error_code_path = args(2)

    val errorDS = spark.read.option("header", "true").option("inferSchema", "true").csv(error_code_path)
    // recon_timestamp is read as epoch seconds, and stripping lhs_ lets FieldName match the CSV's
    // FieldName.
    val fieldDiffDS = spark.read.parquet(break_path)
      .withColumn("Date", functions.to_date(functions.from_unixtime(col("recon_timestamp"))))
      .withColumn("FieldName", functions.regexp_replace(col("leftcolumnname"), "lhs_", ""))
      .withColumn("LHS_value", col("leftcolumnvalue"))
      .withColumn("RHS_value", col("rightcolumnvalue"))
      .drop("leftcolumnname", "rightcolumnname", "leftcolumnvalue", "rightcolumnvalue", "recon_timestamp")

    // Inner join on FieldName and jobtype, so breaks without an error row are dropped, and a field
    // with several codes gives one row per code.
    val breakRptWithErrorCode = fieldDiffDS.as("diff")
      .join(errorDS.as("error"), fieldDiffDS.col("FieldName") === errorDS.col("FieldName"))
      .where(fieldDiffDS.col("jobtype") === errorDS.col("jobtype"))
      .select("error.ErrorId", "diff.*")

    // The output path sits outside the date folder, so each run overwrites the result from every
    // earlier date.
    breakRptWithErrorCode.write.mode(SaveMode.Overwrite).option("header", "true").parquet(recon_reports_path + "/break_result_with_error_codes")
  }
}
