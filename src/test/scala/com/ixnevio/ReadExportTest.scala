/*
 * Round-trips a small people CSV through each export format and reads the output back through a
 * data source. Each round trip reads people.csv as "p", exports it with the given element, then
 * reads the exported source as "back". A format therefore passes only if its writer and reader
 * agree. Further tests cover typed reading with a schema file, fetching a schema from a local HTTP
 * server, and the errors for a missing source, missing export attributes and an unknown schema
 * type.
 */
package com.ixnevio

import java.net.InetSocketAddress

import com.ixnevio.TestSupport._
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.handlers.ExportHandler
import com.ixnevio.manifest.DataFlowExecutor
import com.sun.net.httpserver.HttpServer
import org.apache.commons.io.IOUtils
import org.apache.spark.sql.types._
import org.junit.Assert._
import org.junit.Test

class ReadExportTest {

  private val people = "id,name,age\n1,Ann,34\n2,Bob,19\n3,Cid,27\n"
  private val peopleRows = Set("1,Ann,34", "2,Bob,19", "3,Cid,27")

  private def export(name: String, input: String, element: String): String =
    s"""<Flow id="e$name" action="Export"><Export name="$name" applyondataref="$input">$element</Export></Flow>"""

  /**
   * The file source has no FileName element, so it reads whatever files the export wrote into the
   * folder; extra carries format options such as a delimiter or row tag.
   */
  private def fileSource(name: String, fileType: String, folder: String, extra: String = ""): String =
    s"""<DataSource name="$name" dataSourceType="fileType"><File type="$fileType"><FolderLocation>$folder</FolderLocation>$extra</File></DataSource>"""

  /** Reads people.csv, exports it with the element, reads the export back as the source. */
  private def roundTrip(folder: String, exportElement: String, exportedSource: String): Set[String] = {
    write(s"$folder/people.csv", people)
    // The exported source must be named "exported", since the last read flow points at that name.
    run(manifestOf(csvSource("people", folder, "people.csv") + exportedSource,
      read("p", "people"), export("x", "p", exportElement), read("back", "exported")))
    rows("back")
  }

  @Test def readsCsvWithASchemaFileAndExportsPartitionedCsv(): Unit = {
    val folder = dir("csv")
    // The big value 9000000000 exceeds the Int maximum of 2147483647, which is why the schema
    // types that column as long.
    write(s"$folder/typed.csv", "id,amount,price,ok,day,at,big\n1,2.5,10.25,true,2024-01-31,2024-01-31 10:00:00,9000000000\n")
    val schema = write(s"$folder/schema.json", """{"fields":[{"name":"id","type":"int","isNull":false},
      |{"name":"amount","type":"double"},{"name":"price","type":"decimal(5,2)"},{"name":"ok","type":"boolean"},
      |{"name":"day","type":"date"},{"name":"at","type":"timestamp"},{"name":"big","type":"long"}]}""".stripMargin)
    run(manifestOf(csvSource("typed", folder, "typed.csv", s"<Schema><file>$schema</file></Schema>"), read("t", "typed")))
    // Each schema type name maps to one Spark type in field order; "decimal(5,2)" keeps its
    // precision and scale.
    assertEquals(Seq(IntegerType, DoubleType, DecimalType(5, 2), BooleanType, DateType, TimestampType, LongType),
      result("t").schema.fields.map(_.dataType).toSeq)
    // The timestamp renders with a trailing .0 because rows joins each value's toString, and
    // java.sql.Timestamp prints fractional seconds.
    assertEquals(Set("1,2.5,10.25,true,2024-01-31,2024-01-31 10:00:00.0,9000000000"), rows("t"))

    // Partitioning by age moves that column out of the files and into folder names such as age=19.
    // Reading the folder back restores age as a column.
    val back = roundTrip(folder, s"""<CSV delimiter=";" includeHeader="true"><FileLocation>$folder/out</FileLocation>
      |<Mode>overwrite</Mode><Partition>age</Partition></CSV>""".stripMargin,
      fileSource("exported", "csv", s"$folder/out", "<Delimiter>;</Delimiter><Header>true</Header>"))
    assertEquals(Set("1,Ann,34", "2,Bob,19", "3,Cid,27"), back)
    // The restored age column is typed from the folder names, so it comes back as an integer
    // rather than text.
    assertEquals(IntegerType, result("back").schema()("age").dataType)
    // The part files hold only id and name, joined with the ; delimiter. The header line stays in
    // the set because csvLines is given no header to drop.
    assertEquals(Set("id;name", "2;Bob"), csvLines(s"$folder/out/age=19"))
  }

  @Test def exportsAndReadsParquet(): Unit = {
    val folder = dir("parquet")
    assertEquals(peopleRows, roundTrip(folder, s"<Parquet><FileLocation>$folder/out</FileLocation></Parquet>",
      fileSource("exported", "parquet", s"$folder/out")))
  }

  @Test def exportsAndReadsJson(): Unit = {
    val folder = dir("json")
    // JSON columns come back in name order
    assertEquals(Set("34,1,Ann", "19,2,Bob", "27,3,Cid"), roundTrip(folder, s"<Json><FileLocation>$folder/out</FileLocation></Json>",
      fileSource("exported", "json", s"$folder/out")))
  }

  @Test def exportsAndReadsXml(): Unit = {
    val folder = dir("xml")
    val back = roundTrip(folder, s"""<XML><FileLocation>$folder/out</FileLocation><XmlRootTag>people</XmlRootTag>
      |<XmlRowTag>person</XmlRowTag></XML>""".stripMargin, fileSource("exported", "xml", s"$folder/out", "<XmlRowTag>person</XmlRowTag>"))
    // As with JSON, the columns come back ordered by name: age, id, name.
    assertEquals(Set("34,1,Ann", "19,2,Bob", "27,3,Cid"), back)
  }

  @Test def exportsAndReadsADatabaseTable(): Unit = {
    val folder = dir("db")
    // The export and the source both name the database testdb and the people table. The source
    // reads in two partitions over id bounds 1 to 3, which cover all three rows.
    val back = roundTrip(folder, """<DB name="testdb"><DatabaseTable>people</DatabaseTable><Mode>overwrite</Mode><BatchSize>2</BatchSize>
      |<IsolationLevel>READ_COMMITTED</IsolationLevel><Truncate>true</Truncate></DB>""".stripMargin,
      """<DataSource name="exported" dataSourceType="db"><DB name="testdb"><DatabaseTable>people</DatabaseTable><FetchSize>2</FetchSize>
        |<NumberOfPartitions>2</NumberOfPartitions><PartitionColumn>id</PartitionColumn><LowerBound>1</LowerBound>
        |<UpperBound>3</UpperBound></DB></DataSource>""".stripMargin)
    assertEquals(peopleRows, back)
  }

  @Test def readsTheSchemaFromAnEndpoint(): Unit = {
    val folder = dir("endpoint")
    write(s"$folder/people.csv", people)
    // Each request is recorded as its URI, X-Team header and body. The queue is concurrent because
    // the server handles requests on its own threads.
    val requests = new java.util.concurrent.ConcurrentLinkedQueue[String]()
    val definition = """{"Definition":{"fields":[{"name":"id","type":"long","isNull":false},{"name":"name","type":"string"},
                       |{"name":"age","type":"string"}]}}""".stripMargin
    def serve(port: Int): HttpServer = {
      val server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0)
      server.createContext("/", exchange => {
        requests.add(s"${exchange.getRequestURI} ${exchange.getRequestHeaders.getFirst("X-Team")} " +
          IOUtils.toString(exchange.getRequestBody, "UTF-8"))
        // The length passed is the String length, which equals the byte count only because the
        // definition is ASCII.
        exchange.sendResponseHeaders(200, definition.length)
        exchange.getResponseBody.write(definition.getBytes("UTF-8"))
        exchange.close()
      })
      server.start()
      server
    }
    // Port 0 lets the system choose a free port for the URL given in the manifest.
    val server = serve(0)
    val fromApp = serve(8089) // the endpoint.schema.url of app.conf
    try {
      // {name} in the URL is filled from the param with key "name", so the first recorded request
      // is /schemas/people.
      val url = s"http://127.0.0.1:${server.getAddress.getPort}/schemas/{name}"
      run(manifestOf(
        csvSource("given", folder, "people.csv", s"""<Schema><endpoint><url>$url</url><params><param key="name" value="people"/></params>
          |<headers><header key="X-Team" value="data"/></headers><body>{"v":1}</body></endpoint></Schema>""".stripMargin) +
        csvSource("configured", folder, "people.csv", "<Schema><endpoint><body>{}</body></endpoint></Schema>"),
        read("g", "given"), read("c", "configured")))
    } finally { server.stop(0); fromApp.stop(0) }

    // Requests arrive in flow order: first the given endpoint with its header and body, then the
    // configured one.
    assertEquals(List("/schemas/people data {\"v\":1}", "/schema null {}"), requests.toArray.toList)
    // The definition types id as long and age as string, so the typed read of "given" follows it
    // rather than the CSV's content.
    assertEquals(Seq(LongType, StringType, StringType), result("g").schema.fields.map(_.dataType).toSeq)
    assertEquals(peopleRows, rows("c"))
    // the parser reads every number as a Double, which the definition keeps
    assertEquals("""{"name":"id","size":8.0}""", AppUtils.toJson(Map("name" -> "id", "size" -> 8.0)))
  }

  @Test def failsOnAMissingSourceExportAttributesOrAnUnknownSchemaType(): Unit = {
    val folder = dir("errors")
    write(s"$folder/people.csv", people)
    val source = csvSource("people", folder, "people.csv")
    // Turns any exception into its toString, which includes the class name, so the assertions can
    // check both the type and the message.
    def failure(flows: String*): String = try { run(manifestOf(source, flows: _*)); "no failure" } catch { case e: Exception => e.toString }

    // "nobody" is not a declared data source, so the read fails with NoSuchElementException.
    assertTrue(failure(read("p", "nobody")).startsWith("java.util.NoSuchElementException"))
    val csv = s"<CSV><FileLocation>$folder/out</FileLocation></CSV>"
    assertTrue(failure(read("p", "people"), s"""<Flow id="2" action="Export"><Export name="x">$csv</Export></Flow>""")
      .contains("applyondataref attribute is mandatory!!!"))
    assertTrue(failure(read("p", "people"), s"""<Flow id="2" action="Export"><Export applyondataref="p">$csv</Export></Flow>""")
      .contains("name attribute is mandatory!!!"))
    // With no export element, export returns None instead of throwing.
    assertEquals(None, ExportHandler.export(None, DataFlowExecutor.dataFlowContext))
    // "uuid" is not a schema type the reader knows, so the typed read fails with
    // IllegalStateException.
    val schema = write(s"$folder/schema.json", """{"fields":[{"name":"id","type":"uuid"}]}""")
    assertEquals("java.lang.IllegalStateException: Json schema is invalid",
      try { run(manifestOf(csvSource("typed", folder, "people.csv", s"<Schema><file>$schema</file></Schema>"), read("t", "typed"))); "" }
      catch { case e: Exception => e.toString })
  }
}
