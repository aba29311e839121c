/*
 * Runs each transformation type over a small staff CSV typed by a schema file, then checks the
 * registered result, the rows written to the error folder or the exception raised. transformStaff
 * reads the file as "s" and can add another source and read flow. It then applies one
 * transformation named after the test and returns its rows. The explode and transpose tests use
 * their own inputs, and GroupSize is the user operation the custom group test loads by package and
 * class name.
 */
package com.ixnevio

import java.io.File

import com.ixnevio.TestSupport._
import com.ixnevio.apiInterfaces.UserDefinedGroupByOperation
import org.apache.commons.io.FileUtils
import org.apache.spark.sql.Row
import org.junit.Assert._
import org.junit.Test

/** A user's group operation, as the manifest names it: one row per group, with the group's size. */
class GroupSize extends UserDefinedGroupByOperation with Serializable {
  /**
   * Gets one group's rows and returns the first row with the group's row count appended as a Long,
   * matching the long column the manifest adds.
   */
  override def groupByOperationFunction(key: String, rowItr: Iterator[Row]): Iterator[Row] = {
    val rows = rowItr.toList
    Iterator(Row.fromSeq(rows.head.toSeq :+ rows.size.toLong))
  }
}

class TransformTest {

  /**
   * Dee's id of 0 makes 100 / ${id} divide by zero, which drives the error-row cases.
   */
  private val staff = "id,name,dept,salary,day\n1,Ann,IT,100.5,2024-01-31\n2,Bob,IT,200.0,2024-02-29\n" +
    "3,Cid,HR,50.25,2024-03-31\n0,Dee,HR,10.0,2024-04-30\n"

  /** Runs one transformation of the type on staff.csv (typed by a schema file) read as "s". */
  private def transformStaff(name: String, typeName: String, body: String, source: String = "", flow: String = ""): Set[String] = {
    val folder = dir(name)
    write(s"$folder/staff.csv", staff)
    val schema = write(s"$folder/schema.json", """{"fields":[{"name":"id","type":"int"},{"name":"name","type":"string"},
      |{"name":"dept","type":"string"},{"name":"salary","type":"double"},{"name":"day","type":"date"}]}""".stripMargin)
    run(manifestOf(csvSource("staff", folder, "staff.csv", s"<Schema><file>$schema</file></Schema>") + source,
      read("s", "staff"), flow, transformFlow(name, typeName, "s", body)))
    rows(name)
  }

  /**
   * Error rows are read from txt files directly under target/errors/<transformation name>, without
   * subfolders.
   */
  private def errorLines(transformation: String): Set[String] =
    FileUtils.listFiles(new File(s"target/errors/$transformation"), Array("txt"), false).toArray
      .flatMap(file => FileUtils.readLines(file.asInstanceOf[File], "UTF-8").toArray.map(_.toString)).toSet

  /**
   * The body is by-name, so it is evaluated inside the try and its exception is caught.
   */
  private def failure(body: => Unit): String = try { body; "no failure" } catch { case e: Exception => e.toString }

  @Test def evaluatesColumnExpressionsAndWritesFailingRowsToTheErrorFolder(): Unit = {
    val result = transformStaff("colExpr", "ExpressionTransformation", """<Expression><ColumnExpression>
      |<Column name="label" dType="String" isNew="true" expr="${name} + &quot;-&quot; + ${dept}"/>
      |<Column name="salary" expr="${salary} * 2"/>
      |<Column name="day" expr="new java.sql.Date(${day}.getTime + 86400000L)"/>
      |<Column name="perId" dType="Int" isNew="true" expr="100 / ${id}"/></ColumnExpression></Expression>""".stripMargin)
    // For Ann, salary 100.5 × 2 = 201.0, the day plus 86400000 ms is 2024-02-01, and 100 / 1 gives
    // 100; Cid's 100 / 3 gives 33 by integer division. Dee's row fails and is absent.
    assertEquals(Set("1,Ann,IT,201.0,2024-02-01,Ann-IT,100", "2,Bob,IT,400.0,2024-03-01,Bob-IT,50",
      "3,Cid,HR,100.5,2024-04-01,Cid-HR,33"), result)
    val errors = errorLines("colExpr")
    assertEquals(1, errors.size)
    // An error line holds the row's values joined with | and then the exception.
    assertTrue(errors.head, errors.head.startsWith("0|Dee|HR|10.0|2024-04-30|") && errors.head.contains("ArithmeticException"))
  }

  @Test def evaluatesRowExpressionsKeepingTargetColumnsOnly(): Unit = {
    val result = transformStaff("rowExpr", "ExpressionTransformation", """<Expression targetColumnsOnly="true"><RowExpression>
      |<Column name="name"/><Column name="bonus" dType="Double" isNew="true"/>
      |<Expr>${bonus} = ${salary} / 10</Expr></RowExpression></Expression>""".stripMargin)
    // Only the target columns name and bonus remain, with bonus = salary / 10, for example 100.5 /
    // 10 = 10.05.
    assertEquals(Set("Ann,10.05", "Bob,20.0", "Cid,5.025", "Dee,1.0"), result)
    // with both kinds, the column expressions still see the source columns and the row targets stay
    val both = transformStaff("bothExpr", "ExpressionTransformation", """<Expression targetColumnsOnly="true"><RowExpression>
      |<Column name="bonus" dType="Double" isNew="true"/><Expr>${bonus} = ${salary} / 10</Expr></RowExpression><ColumnExpression>
      |<Column name="label" dType="String" isNew="true" expr="${name} + &quot;-&quot; + ${dept}"/></ColumnExpression></Expression>""".stripMargin)
    // Here name is not a row target, so it is dropped from the output, although label is still
    // built from name and dept.
    assertEquals(Set("10.05,Ann-IT", "20.0,Bob-IT", "5.025,Cid-HR", "1.0,Dee-HR"), both)
  }

  @Test def filtersRowsAndWritesFailingRowsToTheErrorFolder(): Unit = {
    val result = transformStaff("filter", "FilterTransformation", "<Filter><Expr>100 / ${id} &gt; 40</Expr></Filter>")
    assertEquals(Set("1,Ann,IT,100.5,2024-01-31", "2,Bob,IT,200.0,2024-02-29"), result)
    assertEquals(Set("0|Dee|HR|10.0|2024-04-30|java.lang.ArithmeticException: / by zero"), errorLines("filter"))
  }

  @Test def groupsAndAggregates(): Unit = {
    val result = transformStaff("groupBy", "GroupByTransformation", """<GroupBy><GroupByColumns>dept</GroupByColumns><AggregateColumns>
      |<AggregateColumn aggregator="SUM" alias="total">salary</AggregateColumn><AggregateColumn aggregator="MAX" alias="top">salary</AggregateColumn>
      |<AggregateColumn aggregator="MIN" alias="low">salary</AggregateColumn><AggregateColumn aggregator="AVG" alias="mean" decimalPlaces="1">salary</AggregateColumn>
      |<AggregateColumn aggregator="COUNT" alias="n">id</AggregateColumn></AggregateColumns></GroupBy>""".stripMargin)
    // For IT, the sum is 100.5 + 200.0 = 300.5 and the average 150.25 is rounded to one place as
    // 150.3. For HR, the sum is 60.25 and the average 30.125 becomes 30.1.
    assertEquals(Set("IT,300.5,200.0,100.5,150.3,2", "HR,60.25,50.25,10.0,30.1,2"), result)
  }

  private def deDuplicate(name: String, strategy: String): (Set[String], Set[String]) = {
    val folder = s"target/test-work/$name"
    // Rows are deduplicated on dept, keeping one row per dept as the strategy picks; the others go
    // to the XML export under out.
    val kept = transformStaff(name, "DeDuplicationTransformation", s"""<DeDuplication>
      |<DeDupColumns><Column>dept</Column></DeDupColumns>$strategy<Export name="dups" applyondataref="s">
      |<XML><FileLocation>$folder/out</FileLocation><XmlRootTag>rows</XmlRootTag><XmlRowTag>row</XmlRowTag></XML></Export></DeDuplication>""".stripMargin)
    // spark-xml writes the Duplicate_Status column instead of partition folders
    run(manifestOf(s"""<DataSource name="d" dataSourceType="fileType"><File type="xml"><FolderLocation>$folder/out/duplicate_result</FolderLocation>
      |<XmlRowTag>row</XmlRowTag></File></DataSource>""".stripMargin, read("dupRows", "d")))
    // spark-xml reads the columns back in name order: day, dept, id, name, salary
    (kept.map(_.split(",")(3)), rows("dupRows").filter(_.startsWith("DUPLICATE,")).map(_.split(",")(5)))
  }

  @Test def deDuplicatesByStrategy(): Unit = {
    // MAX on salary keeps Bob (200.0) and Cid (50.25), and MIN keeps Ann and Dee. DROP keeps no
    // row of a repeated key, so all four are exported. ANY keeps one row per dept.
    assertEquals((Set("Bob", "Cid"), Set("Ann", "Dee")), deDuplicate("max", """<Strategy column="salary">MAX</Strategy>"""))
    assertEquals((Set("Ann", "Dee"), Set("Bob", "Cid")), deDuplicate("min", """<Strategy column="salary">MIN</Strategy>"""))
    assertEquals((Set(), Set("Ann", "Bob", "Cid", "Dee")), deDuplicate("drop", "<Strategy>DROP</Strategy>"))
    assertEquals(2, deDuplicate("any", "<Strategy>ANY</Strategy>")._1.size)
  }

  @Test def joinsWithEachJoinType(): Unit = {
    write("target/test-work/join-data/depts.csv", "dept,floor\nIT,3\nOPS,1\n")
    // Each result line keeps id, name and dept, then the columns after the fifth, which come from
    // the joined depts data.
    def join(joinType: String): Set[String] = transformStaff("join", "JoinTransformation",
      s"""<Join dataReferenceToJoinWith="d"$joinType><JoinKey leftSideKey="dept" rightSideKey="dept" operator="equal"/></Join>""",
      csvSource("depts", "target/test-work/join-data", "depts.csv"), read("d", "depts")).map(row => row.split(",").take(3).mkString(",") + "," + row.split(",").drop(5).mkString(","))
    // The empty string adds no joinType attribute and yields the inner rows. Semi and anti joins
    // return only the left columns, so those lines end with a comma.
    val expected = Map(
      "" -> Set("1,Ann,IT,IT,3", "2,Bob,IT,IT,3"),
      " joinType=\"left_outer\"" -> Set("1,Ann,IT,IT,3", "2,Bob,IT,IT,3", "3,Cid,HR,null,null", "0,Dee,HR,null,null"),
      " joinType=\"right\"" -> Set("1,Ann,IT,IT,3", "2,Bob,IT,IT,3", "null,null,null,OPS,1"),
      " joinType=\"full_outer\"" -> Set("1,Ann,IT,IT,3", "2,Bob,IT,IT,3", "3,Cid,HR,null,null", "0,Dee,HR,null,null", "null,null,null,OPS,1"),
      " joinType=\"left_semi\"" -> Set("1,Ann,IT,", "2,Bob,IT,"),
      " joinType=\"left_anti\"" -> Set("3,Cid,HR,", "0,Dee,HR,"))
    expected.foreach { case (joinType, rows) => assertEquals(joinType, rows, join(joinType)) }
    // These join type names are only checked to run without failing.
    Seq("inner", "cross", "outer", "full", "left", "right_outer").foreach(joinType => join(s""" joinType="$joinType""""))
  }

  @Test def runsSqlOnEarlierResults(): Unit = {
    // Only IT has salaries above 60 (100.5 and 200.0); both HR salaries fall out, so no HR group
    // appears.
    assertEquals(Set("IT,2"), transformStaff("sql", "SqlTransformation",
      "<SqlExpression><Sql>select dept, count(*) n from ${s} where salary &gt; 60 group by dept</Sql></SqlExpression>"))
  }

  @Test def explodesIndependentAndMappedColumns(): Unit = {
    val folder = dir("explode")
    write(s"$folder/orders.csv", "id,items,qty\n1,a;b,1;2\n")
    def explode(relation: String): Set[String] = {
      run(manifestOf(csvSource("orders", folder, "orders.csv"), read("o", "orders"), transformFlow("ex", "ExplodeTransformation", "o",
        s"""<Explode relationAcrossColumns="$relation"><Column delimiter=";" newColumnName="item">items</Column>
           |<Column delimiter=";" newColumnName="n">qty</Column></Explode>""".stripMargin)))
      // drop(3) removes id, items and qty, leaving only the exploded columns.
      rows("ex").map(_.split(",").drop(3).mkString(","))
    }
    // mapped pairs the pieces by position, a with 1 and b with 2; independent gives every
    // combination, 2 × 2 = 4 rows.
    assertEquals(Set("a,1", "b,2"), explode("mapped"))
    assertEquals(Set("a,1", "a,2", "b,1", "b,2"), explode("independent"))
  }

  @Test def transposesColumnGroups(): Unit = {
    val folder = dir("transpose")
    write(s"$folder/sales.csv", "id,q1,q2\n1,10,20\n2,,30\n")
    // Each input row becomes one row per grouped column, so two rows over q1 and q2 give four
    // rows; the original columns stay in front.
    run(manifestOf(csvSource("sales", folder, "sales.csv"), read("sa", "sales"), transformFlow("tp", "TransposeTransformation", "sa",
      """<Transpose><Groups><Group newColumnName="amount" transposedColumnTypeColumnName="quarter"><Column>q1</Column><Column>q2</Column>
        |</Group></Groups></Transpose>""".stripMargin)))
    // a null keeps its place: the values stay paired with their own column names
    assertEquals(Set("1,10,20,10,q1", "1,10,20,20,q2", "2,null,30,,q1", "2,null,30,30,q2"), rows("tp"))
  }

  @Test def looksUpReferenceData(): Unit = {
    write("target/test-work/lookup-data/depts.csv", "dept,floor\nIT,3\n")
    // drop(5) leaves only what the lookup adds after the five staff columns.
    def lookUp(select: String) = transformStaff("lookUp", "LookUpTransformation",
      s"""<LookUp><LookUpKeys refData="d"><Key leftSideKey="dept" rightSideKey="dept"/>$select</LookUpKeys></LookUp>""",
      csvSource("depts", "target/test-work/lookup-data", "depts.csv"), read("d", "depts")).map(_.split(",").drop(5).mkString(","))
    // Without SelectColumns the lookup adds one match flag: true for the IT rows and false for the
    // HR rows.
    assertEquals(Set("true", "false"), lookUp(""))
    // With SelectColumns the chosen reference columns are added, and they are null where no key
    // matches.
    assertEquals(Set("IT,3", "null,null"), lookUp("<SelectColumns>dept,floor</SelectColumns>"))
  }

  @Test def runsTheUsersGroupOperation(): Unit = {
    val result = transformStaff("custom", "CustomGroupOperationTransformation", """<CustomGroupOperation>
      |<ColumnsToBeAdded><Column name="size" dType="long"/></ColumnsToBeAdded><GroupingColumns><Column>dept</Column></GroupingColumns>
      |<CustomFunctionPackageName>com.ixnevio</CustomFunctionPackageName><CustomFunctionClassName>GroupSize</CustomFunctionClassName>
      |</CustomGroupOperation>""".stripMargin)
    // Field 2 is dept and field 5 is the added size, and each dept has two staff rows.
    assertEquals(Set("IT,2", "HR,2"), result.map(row => row.split(",")(2) + "," + row.split(",")(5)))
  }

  @Test def failsOnUnknownColumnsAggregatorsAndAMissingExport(): Unit = {
    // ${age} is checked against the input columns, so the filter fails before any row is
    // evaluated.
    assertTrue(failure(transformStaff("badColumn", "FilterTransformation", "<Filter><Expr>${age} &gt; 1</Expr></Filter>"))
      .contains("Column name : age given in expression ${age} > 1 doesn't exist in input dataset."))
    // MEDIAN is not a handled aggregator name, so the conversion fails with a MatchError naming
    // it.
    assertTrue(failure(transformStaff("badAggregator", "GroupByTransformation",
      """<GroupBy><GroupByColumns>dept</GroupByColumns><AggregateColumns><AggregateColumn aggregator="MEDIAN" alias="m">salary</AggregateColumn>
        |</AggregateColumns></GroupBy>""".stripMargin)).startsWith("scala.MatchError: MEDIAN"))
    // Without the nested Export, the deduplication fails with None.get.
    assertTrue(failure(transformStaff("noExport", "DeDuplicationTransformation",
      "<DeDuplication><DeDupColumns><Column>dept</Column></DeDupColumns></DeDuplication>")).startsWith("java.util.NoSuchElementException: None.get"))
    // team is not a staff column, so the grouping check fails before the user class runs.
    assertTrue(failure(transformStaff("badGrouping", "CustomGroupOperationTransformation", """<CustomGroupOperation>
      |<GroupingColumns><Column>team</Column></GroupingColumns><CustomFunctionPackageName>com.ixnevio</CustomFunctionPackageName>
      |<CustomFunctionClassName>GroupSize</CustomFunctionClassName></CustomGroupOperation>""".stripMargin))
      .contains("team columns, provided in the Grouping columns in manifest xml, don't exist in the provided data set!!!"))
  }
}
