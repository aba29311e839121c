/*
 * Runs the application entry point end to end and checks its argument and configuration helpers.
 * One test passes a manifest path to OpenBankApp.main and checks the exported CSV. Another calls
 * main with no arguments and checks both the thrown message and the per-application log file. The
 * third parses job arguments and feeds their key-value map into the job configuration, which
 * JobContext then serves by key.
 */
package com.ixnevio

import java.io.File

import com.ixnevio.TestSupport._
import com.ixnevio.common.{JobConfiguration, JobContext}
import com.ixnevio.main.{JobArgs, OpenBankApp}
import org.apache.commons.io.FileUtils
import org.junit.Assert._
import org.junit.Test

class MainTest {

  @Test def readsACsvAndExportsItAsCsv(): Unit = {
    val folder = dir("main")
    val input = "id,name\n1,Ann\n2,Bob\n"
    write(s"$folder/in/people.csv", input)
    val manifestFile = write(s"$folder/manifest.xml", manifestOf(csvSource("people", s"$folder/in", "people.csv"),
      read("p", "people"),
      s"""<Flow id="2" action="Export"><Export name="out" applyondataref="p">
         |<CSV delimiter="," includeHeader="true"><FileLocation>$folder/out</FileLocation></CSV></Export></Flow>""".stripMargin))

    // main takes the manifest path as its only argument; the export flow writes a header line plus
    // data rows under out.
    OpenBankApp.main(Array(manifestFile))

    // csvLines drops every line equal to "id,name", so only the two data rows are compared, in any
    // order.
    assertEquals(Set("1,Ann", "2,Bob"), csvLines(s"$folder/out", "id,name"))
  }

  @Test def logsAndFailsWithoutAManifest(): Unit = {
    val message = try { OpenBankApp.main(Array()); "" } catch { case e: IllegalArgumentException => e.getMessage }
    assertEquals("Required fully qualified file name.", message)

    // The log file is named after the Spark application id, so the test takes that id from the
    // same shared session main used.
    val log = new File(s"logs/${OpenBankApp.spark.sparkContext.applicationId}.log")
    assertTrue(FileUtils.readFileToString(log, "UTF-8").contains("Required fully qualified file name."))
  }

  @Test def parsesJobArgsAndKeepsTheJobConfiguration(): Unit = {
    // "--job-conf" takes one comma-separated list of key=value pairs, which become the jobConf
    // map; the remaining arguments are kept in order as argv.
    val args = JobArgs.parse(Seq("--job-conf", "a=1,b=2", "x", "y"), JobArgs()).get
    assertEquals(Map("a" -> "1", "b" -> "2"), args.jobConf)
    assertEquals(List("x", "y"), args.argv)

    val builder = JobConfiguration.build().setBatchTransformationId("job-7").setConfig(args.jobConf)
    assertEquals("job-7", builder.batchTransformationId)
    // setConfig makes the map readable through JobContext.get, and a key that was never set raises
    // a RuntimeException naming that key.
    assertEquals("2", JobContext.get("b"))
    try { JobContext.get("unset"); fail() }
    catch { case e: RuntimeException => assertEquals("unset not found in job context", e.getMessage) }
  }
}
