/*
 * Helpers shared by the tests to build manifest XML from small fragments, write input files and
 * run manifests in process. run parses the text and hands each DataFlow, with the declared
 * sources, to DataFlowExecutor. The executor's dataFlowContext keeps results by reference name.
 * result and rows read those results back, and csvLines reads exported CSV files from disk.
 */
package com.ixnevio

import java.io.File
import java.nio.file.{Files, Paths}

import com.ixnevio.common.ManagedDataset
import com.ixnevio.manifest.{DataFlowExecutor, XmlParser}
import org.apache.commons.io.FileUtils

/**
 * Runs manifests the way OpenBankApp joins XmlParser and DataFlowExecutor, on files under
 * target/test-work.
 */
object TestSupport {

  /** A fresh, empty folder under target/test-work. */
  def dir(name: String): String = {
    val folder = new File("target/test-work", name)
    // Deleting first means listings and reads under the folder see only files from this run.
    FileUtils.deleteDirectory(folder)
    folder.mkdirs()
    folder.getPath
  }

  def write(path: String, text: String): String = {
    // Missing parent folders are created first, and Files.write replaces any existing file at the
    // path.
    new File(path).getParentFile.mkdirs()
    Files.write(Paths.get(path), text.getBytes("UTF-8"))
    path
  }

  def csvSource(name: String, folder: String, fileName: String, extra: String = ""): String =
    s"""<DataSource name="$name" dataSourceType="fileType"><File type="csv"><FolderLocation>$folder</FolderLocation>
       |<FileName>$fileName</FileName><Delimiter>,</Delimiter><Header>true</Header>$extra</File></DataSource>""".stripMargin

  def read(name: String, source: String): String =
    // The Read flow's id is the name prefixed with "r", and its result is registered under the
    // name.
    s"""<Flow id="r$name" action="Read"><Read name="$name" applyondataref="$source"/></Flow>"""

  def transformFlow(name: String, typeName: String, input: String, body: String): String =
    s"""<Flow id="t$name" action="Transform"><Transformations><Transformation name="$name" type="$typeName"
       | applyondataref="$input">$body</Transformation></Transformations></Flow>""".stripMargin

  def manifestOf(sources: String, flows: String*): String =
    // All flows go into one DataFlow with id 1, after the sources, so they run in the order given.
    s"""<DataFlows name="test"><DataSources>$sources</DataSources><DataFlow id="1">${flows.mkString}</DataFlow></DataFlows>"""

  def run(manifestText: String): Unit = {
    val dataFlows = XmlParser.parseXmlFromString(manifestText)
    // manifestOf always writes a DataSources element, so DataSources.get has a value for manifests
    // built here.
    dataFlows.DataFlow.foreach(dataFlow => DataFlowExecutor.runFlow(dataFlow, dataFlows.DataSources.get.DataSource))
  }

  def result(name: String): ManagedDataset = DataFlowExecutor.dataFlowContext.getByReference(name)

  /** The rows of a registered result, each as its values joined with commas. */
  def rows(name: String): Set[String] = result(name).take(10000).map(_.mkString(",")).toSet

  /** The lines of the CSV part files under a folder, header lines dropped. */
  def csvLines(folder: String, header: String = ""): Set[String] =
    // The search is recursive, so partition subfolders such as age=19 are included; only files
    // ending in csv are read.
    FileUtils.listFiles(new File(folder), Array("csv"), true).toArray.flatMap { file =>
      FileUtils.readLines(file.asInstanceOf[File], "UTF-8").toArray.map(_.toString)
    }.filter(_ != header).toSet
}
