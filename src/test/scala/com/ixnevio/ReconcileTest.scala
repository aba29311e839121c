/*
 * Runs reconciliations of two CSV files through a manifest and checks the exported reports and the
 * registered result. The source and target rows are chosen so that every status occurs. Some rows
 * are equal, some break on amount or name, some are missing on one side, and each side has one
 * duplicated key. Further tests cover successive key sets, dates given as epoch milliseconds, the
 * error-code post step, and the rule that deduplication must name both sides.
 */
package com.ixnevio

import com.ixnevio.TestSupport._
import com.ixnevio.main.OpenBankApp
import com.ixnevio.reconciliation.postprocess.BreakRptWithErrorCodes
import org.junit.Assert._
import org.junit.Test

class ReconcileTest {

  private val keys = "id,name,amount,day,k1,k2,k3,k4\n"
  /**
   * Ids 1 to 4 appear on both sides. Id 5 and the two rows of id 7 appear only in the source, and
   * id 6 and the two rows of id 8 only in the target; k1 to k4 are the same on every row.
   */
  private val source = keys + "1,Ann,100.0,2024-01-31,a,b,c,d\n2,Bob,100.0,2024-02-01,a,b,c,d\n3,Cid,100.0,2024-02-02,a,b,c,d\n" +
    "4,Dan,50.0,2024-02-03,a,b,c,d\n5,Eve,10.0,2024-02-04,a,b,c,d\n7,Gus,70.0,2024-02-05,a,b,c,d\n7,Gus,75.0,2024-02-05,a,b,c,d\n"
  /**
   * Against the source, id 1 is equal and id 2's amount differs by 0.5. Id 3's amount differs by
   * 5.0, and id 4's name differs. The dd/MM/yyyy days equal the source's yyyy-MM-dd days once
   * parsed.
   */
  private val target = keys + "1,Ann,100.0,31/01/2024,a,b,c,d\n2,Bob,100.5,01/02/2024,a,b,c,d\n3,Cid,105.0,02/02/2024,a,b,c,d\n" +
    "4,D\\on,50.0,03/02/2024,a,b,c,d\n6,Fay,20.0,05/02/2024,a,b,c,d\n8,Hal,80.0,06/02/2024,a,b,c,d\n8,Hal,85.0,06/02/2024,a,b,c,d\n"

  private def keySet(matching: String*): String =
    // Each matching key pairs the same-named column on both sides. Every key set compares the same
    // columns: day parsed with each side's format, amount within an absolute tolerance of 1.0, and
    // name as text.
    s"""<ReconKeySet><MatchingKeys>${matching.map(key => s"<Key><Source>$key</Source><Target>$key</Target></Key>").mkString}</MatchingKeys>
       |<ColumnsToCompare><DateKeys><Key><Source dateFormat="yyyy-MM-dd">day</Source><Target dateFormat="dd/MM/yyyy">day</Target></Key></DateKeys>
       |<NumericKeys><Key><Source>amount</Source><Target>amount</Target><Tolerance><toleranceType>ABSOLUTE</toleranceType><Value>1.0</Value>
       |</Tolerance></Key></NumericKeys><TextKeys><Key><Source>name</Source><Target>name</Target></Key></TextKeys></ColumnsToCompare></ReconKeySet>""".stripMargin

  private val bothSides = """<Deduplication side="source"><Strategy column="amount">MAX</Strategy></Deduplication>
                            |<Deduplication side="target"><Strategy column="amount">MIN</Strategy></Deduplication>""".stripMargin

  /** Reconciles the source against the target, exporting the reports as CSV under the folder. */
  private def reconcile(name: String, sourceRows: String, targetRows: String, keySets: String, deduplication: String): String = {
    val folder = dir(name)
    write(s"$folder/source.csv", sourceRows)
    write(s"$folder/target.csv", targetRows)
    // The reconciliation name is also the reference its result is registered under; the reports
    // are written as CSV folders under out, such as summary_result.
    run(manifestOf(csvSource("source", folder, "source.csv") + csvSource("target", folder, "target.csv"),
      read("s", "source"), read("t", "target"),
      s"""<Flow id="3" action="Reconcile"><Reconciliation name="$name"><Source prefix="s_">s</Source><Target prefix="t_">t</Target>
         |$keySets$deduplication<Export name="reports"><CSV><FileLocation>$folder/out</FileLocation></CSV></Export>
         |</Reconciliation></Flow>""".stripMargin))
    folder
  }

  @Test def reconcilesAndReportsMatchesBreaksMissingAndDuplicates(): Unit = {
    val folder = reconcile("recon", source, target, keySet("id", "k1", "k2", "k3", "k4"), bothSides)

    // A summary line holds its status in the first field and its count in the third.
    val summary = csvLines(s"$folder/out/summary_result").map(_.split(",")).map(line => line(0) -> line(2)).toMap
    // MATCH counts ids 1 and 2, and BREAK counts ids 3 and 4. Missing on right are 5 and the kept
    // 7, and missing on left are 6 and the kept 8; each side drops one duplicate.
    assertEquals(Map("MATCH" -> "2", "BREAK" -> "2", "MISSING_ON_LEFT" -> "2", "MISSING_ON_RIGHT" -> "2",
      "DUPLICATE_ON_LEFT" -> "1", "DUPLICATE_ON_RIGHT" -> "1"), summary)
    // The last four fields of a break line are the two prefixed column names and the two values.
    val breaks = csvLines(s"$folder/out/break_result").map(_.split(",").takeRight(4).mkString(","))
    // Bob's 0.5 amount difference is within the 1.0 tolerance, so only Cid's 5.0 difference
    // breaks.
    assertEquals(Set("s_amount,t_amount,100.0,105.0", "s_name,t_name,Dan,D\\on"), breaks)
    // Missing lines carry the row as JSON with escaped quotes; stripping backslashes lets the
    // digits after the prefixed _id": key be read.
    val missing = csvLines(s"$folder/out/missing_result").map(line =>
      line.split(",")(0) + " " + line.replace("\\", "").split("_id\":")(1).takeWhile(_.isDigit))
    assertEquals(Set("MISSING_ON_RIGHT 5", "MISSING_ON_RIGHT 7", "MISSING_ON_LEFT 6", "MISSING_ON_LEFT 8"), missing)
    // the kept row of each duplicated key is the one the strategy sorts first: MAX on the source, MIN on the target
    val duplicates = rows("recon").filter(_.contains("DUPLICATE_ON"))
    assertEquals(2, duplicates.size)
    assertTrue(duplicates.exists(row => row.startsWith("7,Gus,70.0")))
    assertTrue(duplicates.exists(row => row.contains("8,Hal,85.0")))
  }

  @Test def laterKeySetsReconcileTheLeftovers(): Unit = {
    val sourceRows = keys + "1,Ann,1.0,2024-01-31,a,b,c,d\n9,Ida,2.0,2024-02-06,a,b,c,d\n"
    val targetRows = keys + "1,Ann,1.0,31/01/2024,a,b,c,d\n19,Ida,2.0,06/02/2024,a,b,c,d\n"
    // the third key set finds no leftovers: the rows of the first step that the second matched stay matched
    reconcile("steps", sourceRows, targetRows, keySet("id") + keySet("name") + keySet("amount"), "")

    val statuses = rows("steps").map(row => row.split(",").filter(_.startsWith("Step")).head + " " +
      row.split(",").find(value => value == "MATCH" || value.startsWith("MISSING")).get)
    // Step0 matches on id, so Ann matches and Ida's ids 9 and 19 are missing on each side; Step1
    // matches on name, which pairs the two Ida rows.
    assertEquals(Set("Step0 MATCH", "Step0 MISSING_ON_LEFT", "Step0 MISSING_ON_RIGHT", "Step1 MATCH"), statuses)
    // The Ida source row appears once under Step1, so a row matched in a later step is not
    // repeated.
    assertEquals(1, rows("steps").count(row => row.startsWith("9,Ida") && row.contains("Step1")))
  }

  @Test def comparesDatesGivenAsEpochMilliseconds(): Unit = {
    // the source's days are int milliseconds; the target's "x" keeps its day a text column
    val folder = reconcile("epoch", "id,day\n1,1000\n2,5\n", "id,day\n1,01000\n2,x\n",
      """<ReconKeySet><MatchingKeys><Key><Source>id</Source><Target>id</Target></Key></MatchingKeys><ColumnsToCompare>
        |<DateKeys><Key><Source>day</Source><Target>day</Target></Key></DateKeys></ColumnsToCompare></ReconKeySet>""".stripMargin, "")
    // Id 1 matches, since 1000 and "01000" compare equal, while id 2 breaks, since 5 does not
    // equal "x".
    val summary = csvLines(s"$folder/out/summary_result").map(_.split(",")).map(line => line(0) -> line(2)).toMap
    assertEquals(Map("MATCH" -> "1", "BREAK" -> "1"), summary)
  }

  @Test def addsErrorCodesToTheBreaksOfADay(): Unit = {
    val folder = dir("errorCodes")
    val spark = OpenBankApp.spark
    import spark.implicits._
    // One break on name for the day's folder, with lhs_ and rhs_ prefixed column names and the job
    // type daily.
    Seq(("lhs_name", "rhs_name", "Dan", "Don", 1706659200L, "daily")).toDF("leftcolumnname", "rightcolumnname", "leftcolumnvalue",
      "rightcolumnvalue", "recon_timestamp", "jobtype").write.parquet(s"$folder/reports/date=2024-01-31/recon/break_result")
    write(s"$folder/errors.csv", "ErrorId,FieldName,jobtype\nE7,name,daily\nE8,amount,daily\n")

    // The arguments are the report date, the reports root and the error-code CSV.
    BreakRptWithErrorCodes.main(Array("2024-01-31", s"$folder/reports", s"$folder/errors.csv"))

    // The name break gets E7 through the field name and job type; E8 has no amount break, so it
    // adds no row.
    assertEquals(Seq("E7,daily,2024-01-31,name,Dan,Don"), spark.read.parquet(s"$folder/reports/break_result_with_error_codes")
      .collect().map(_.mkString(",")).toSeq)
  }

  @Test def needsDeduplicationForBothSides(): Unit = {
    // Only the source side has a deduplication config, so the reconciliation is rejected with an
    // IllegalArgumentException.
    val message = try { reconcile("oneSide", source, target, keySet("id"), """<Deduplication side="source"><Strategy>ANY</Strategy></Deduplication>"""); "" }
    catch { case e: IllegalArgumentException => e.getMessage }
    assertEquals("The Deduplication Config in Reconciliation must have configs for source and target.", message)
  }
}
