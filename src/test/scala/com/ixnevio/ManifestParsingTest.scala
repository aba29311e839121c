/*
 * Checks that one manifest holding each supported element parses into the XML binding classes, and
 * that the factory objects turn those bindings into the expected value objects. XmlParser parses
 * the text once. The test then walks the data sources, the flow list, the transformations, the
 * reconciliation and the exports in manifest order, comparing each converted VO as a whole. A
 * second test checks that an action outside the enumeration is rejected with a message that names
 * the value.
 */
package com.ixnevio

import com.ixnevio.common.vo.factory._
import com.ixnevio.manifest.XmlParser
import com.ixnevio.xml._
import com.ixnevio.xml.binding._
import com.ixnevio.xml.enums._
import org.junit.Assert._
import org.junit.Test

class ManifestParsingTest {

  /**
   * Most attributes and child elements get a distinct short value, so a factory that reads the
   * wrong field shows up as a mismatch below. The ${a}, ${b} and ${r} placeholders are plain text
   * to the parser and come out unchanged in the VOs.
   */
  private val everyElement =
    """<DataFlows name="all">
      |  <DataSources>
      |    <DataSource name="f" dataSourceType="fileType">
      |      <File type="json" name="fn"><FolderLocation>in</FolderLocation><FileName>a.json</FileName><Delimiter>|</Delimiter>
      |        <Header>true</Header><Schema><endpoint><url>http://localhost/s/{id}</url>
      |          <params><param key="id" value="7"/></params><headers><header key="h" value="v"/></headers>
      |          <contentType>json</contentType><body>{"a":1}</body></endpoint></Schema><XmlRowTag>row</XmlRowTag></File>
      |    </DataSource>
      |    <DataSource name="d" dataSourceType="db">
      |      <DB name="example"><DatabaseTable>t</DatabaseTable><FetchSize>10</FetchSize><NumberOfPartitions>2</NumberOfPartitions>
      |        <PartitionColumn>id</PartitionColumn><LowerBound>1</LowerBound><UpperBound>9</UpperBound><CustomSchema>id INT</CustomSchema></DB>
      |    </DataSource>
      |  </DataSources>
      |  <DataFlow id="1" dependsOn="0">
      |    <Flow id="1" action="Read"><Read name="r" applyondataref="f"><XDataSet><TargetStore>s</TargetStore><FileLocation>l</FileLocation></XDataSet></Read></Flow>
      |    <Flow id="2" action="Transform"><Transformations>
      |      <Transformation name="g" type="GroupByTransformation" applyondataref="r"><GroupBy><GroupByColumns>a,b</GroupByColumns>
      |        <AggregateColumns><AggregateColumn aggregator="SUM" alias="s" decimalPlaces="2">x</AggregateColumn></AggregateColumns></GroupBy></Transformation>
      |      <Transformation name="fi" type="FilterTransformation" applyondataref="r"><Filter><Expr>${a} &gt; 1</Expr></Filter></Transformation>
      |      <Transformation name="e" type="ExpressionTransformation" applyondataref="r"><Expression targetColumnsOnly="true">
      |        <RowExpression><Column name="m" dType="Int" isNew="true"/><Expr>max(a)</Expr></RowExpression>
      |        <ColumnExpression><Column name="n" dType="String" isNullable="false" isNew="true" expr="${b}"/></ColumnExpression></Expression></Transformation>
      |      <Transformation name="q" type="SqlTransformation" applyondataref="r"><SqlExpression><Sql>select * from ${r}</Sql></SqlExpression></Transformation>
      |      <Transformation name="dd" type="DeDuplicationTransformation" applyondataref="r"><DeDuplication>
      |        <DeDupColumns><Column>a</Column><Column>b</Column></DeDupColumns><Strategy column="c">MIN</Strategy>
      |        <Export name="x" applyondataref="r"><Json><FileLocation>o</FileLocation><Mode>append</Mode><Partition>a,b</Partition></Json></Export></DeDuplication></Transformation>
      |      <Transformation name="j" type="JoinTransformation" applyondataref="r"><Join dataReferenceToJoinWith="d" joinType="left_outer">
      |        <JoinKey leftSideKey="a" rightSideKey="b" operator="equal"/></Join></Transformation>
      |      <Transformation name="lu" type="LookUpTransformation" applyondataref="r"><LookUp><LookUpKeys refData="d">
      |        <Key leftSideKey="a" rightSideKey="b"/><Key leftSideKey="c" rightSideKey="d"/><SelectColumns>x</SelectColumns></LookUpKeys></LookUp></Transformation>
      |      <Transformation name="cg" type="CustomGroupOperationTransformation" applyondataref="r"><CustomGroupOperation>
      |        <ColumnsToBeAdded><Column name="total" dType="long"/></ColumnsToBeAdded><GroupingColumns><Column>a</Column></GroupingColumns>
      |        <CustomFunctionPackageName>p</CustomFunctionPackageName><CustomFunctionClassName>C</CustomFunctionClassName></CustomGroupOperation></Transformation>
      |      <Transformation name="ex" type="ExplodeTransformation" applyondataref="r"><Explode relationAcrossColumns="mapped">
      |        <Column delimiter=";" newColumnName="one">a</Column></Explode></Transformation>
      |      <Transformation name="tp" type="TransposeTransformation" applyondataref="r"><Transpose><Groups relationAcrossColumns="independent">
      |        <Group newColumnName="v" transposedColumnTypeColumnName="k"><Column>a</Column><Column>b</Column></Group></Groups></Transpose></Transformation>
      |    </Transformations></Flow>
      |    <Flow id="3" action="Reconcile"><Reconciliation name="rc">
      |      <Source prefix="s_">r</Source><Target prefix="t_">d</Target>
      |      <ReconKeySet><MatchingKeys><Key><Source>id</Source><Target>id</Target></Key></MatchingKeys>
      |        <ColumnsToCompare><DateKeys><Key><Source dateFormat="yyyy-MM-dd">d1</Source><Target dateFormat="dd/MM/yyyy">d2</Target></Key></DateKeys>
      |          <NumericKeys><Key><Source>n1</Source><Target>n2</Target><Tolerance><toleranceType>PERCENTAGE</toleranceType><Value>1.5</Value></Tolerance></Key></NumericKeys>
      |          <TextKeys><Key><Source>t1</Source><Target>t2</Target></Key></TextKeys></ColumnsToCompare></ReconKeySet>
      |      <Deduplication side="source"><Strategy column="c">MAX</Strategy></Deduplication>
      |      <Deduplication side="target"><Strategy>ANY</Strategy></Deduplication>
      |      <AdditionalRequiredFields><source><Column>s1</Column></source><target><Column>t1</Column></target></AdditionalRequiredFields>
      |      <Export name="rx"><XML><FileLocation>o</FileLocation><XmlRootTag>rows</XmlRootTag><XmlRowTag>row</XmlRowTag></XML></Export>
      |    </Reconciliation></Flow>
      |    <Flow id="4" action="Export"><Export name="p" applyondataref="r"><Parquet><FileLocation>o</FileLocation><Mode>ignore</Mode></Parquet></Export></Flow>
      |    <Flow id="5" action="Export"><Export name="c" applyondataref="r"><CSV delimiter=";" includeHeader="true"><FileLocation>o</FileLocation><Partition>a</Partition></CSV></Export></Flow>
      |    <Flow id="6" action="Reporting"><Reporting storeCommon="true" name="rp" applyondataref="r"><Source>a</Source><Target>b</Target>
      |      <StoreLocation><TargetStore>s</TargetStore><FileLocation>l</FileLocation></StoreLocation></Reporting></Flow>
      |  </DataFlow>
      |</DataFlows>""".stripMargin

  @Test def parsesEveryElementIntoWhatTheFactoriesRead(): Unit = {
    val flows = XmlParser.parseXmlFromString(everyElement)
    val sources = flows.DataSources.get.DataSource
    val flow = flows.DataFlow.head
    // name and dependsOn are optional attributes and come back as Options, while the DataFlow id
    // is a plain String.
    assertEquals((Some("all"), "1", Some("0")), (flows.name, flow.id, flow.dependsOn))
    // The action attributes map to enumeration values in document order; the Reporting action is
    // the value ReportingValue.
    assertEquals(List(Read, Transform, Reconcile, Export, Export, ReportingValue), flow.Flow.map(_.action))
    assertEquals(XDataSetType("s", "l"), flow.Flow.head.Read.get.XDataSet.get)
    // Flow(5) is the sixth flow, the Reporting one; its storeCommon text "true" becomes a Boolean,
    // and StoreLocation is read without an Option.
    assertEquals(("rp", true, "l"), flow.Flow(5).Reporting.map(r => (r.name, r.storeCommon, r.StoreLocation.FileLocation)).get)

    // The endpoint's params and headers become maps keyed by their key attributes, and the body is
    // kept as raw text. The first SchemaVO slot is None because no schema file element is given,
    // and the Header text becomes the Boolean true.
    assertEquals(DataSourceTypeVO(DataSourceTypeEnum.FILETYPE, FileTypeVO(Some("fn"), FileTypeEnum.JSON, "in", Some("a.json"), "|", true,
      Some(SchemaVO(None, Some(EndPointVO(Some("http://localhost/s/{id}"), Some(Map("id" -> "7")), Some(Map("h" -> "v")),
        Some("{\"a\":1}"))))), Some("row"))), DataSourceTypeVOFactory.convertDataSourceType(sources.head))
    // The optional DB elements each come back wrapped in Some; the numeric ones, such as FetchSize
    // 10 and the bounds 1 and 9, are converted from text.
    assertEquals(DataSourceTypeVO(DataSourceTypeEnum.DBTYPE, DBValueVO("example", "t", Some(10), Some(2), Some("id"), Some(1), Some(9), Some("id INT"))),
      DataSourceTypeVOFactory.convertDataSourceType(sources(1)))

    val transformations = flow.Flow(1).Transformations.get.Transformation
    // All ten transformations point at "r", so this holds for every one of them.
    assertTrue(transformations.forall(_.applyondataref == "r"))
    // The VOs keep manifest order, so vos(0) to vos(9) line up with the Transformation elements
    // from g to tp.
    val vos = transformations.map(TransformationVOFactory.convertTransformationTypeVO)
    // The GroupByColumns text "a,b" is split on commas, and decimalPlaces="2" becomes Some(2).
    assertEquals(GroupByTransformationVO(Seq("a", "b"), Seq(AggregateColumnVO("SUM", "x", "s", Some(2)))), vos(0))
    // The XML parser unescapes &gt;, so the filter expression holds a literal >; the
    // transformation name "fi" is carried in the VO.
    assertEquals(FilterTransformationVO("${a} > 1", "fi"), vos(1))
    // isNullable is set only on the column expression's Column, so the row expression's ColumnVO
    // has None in that slot; targetColumnsOnly="true" becomes Some(true).
    assertEquals(ExpressionTransformationVO(Some(ColExpressionTransformationVO(Seq(ColumnExprVO(ColumnVO("n", Some("String"), Some(false), Some(true)), "${b}")))),
      Some(RowExpressionTransformationVO(RowExprVO(Seq(ColumnVO("m", Some("Int"), None, Some(true))), "max(a)"))), "e", Some(true)), vos(2))
    assertEquals(SqlTransformationVO("select * from ${r}"), vos(3))
    // DeDupColumns become KeyVOs without a date format. The nested Json Export becomes an
    // ExportTypeVO whose options slot is null, and whose Partition text "a,b" is split into a
    // list.
    assertEquals(DeduplicationTransformationVO(Seq(KeyVO("a", None), KeyVO("b", None)), Some(StrategyVO("c", DeduplicationStrategyTypes.MIN)),
      Some(ExportTypeVO(FileTypeEnum.JSON, null, "o", "append", List("a", "b"))), "dd"), vos(4))
    // Each JoinKey becomes a (left key, right key, operator) triple; the VO carries both the input
    // "r" and the joined reference "d".
    assertEquals(JoinTransformationVO(Seq(("a", "b", JoinOperatorEnum.equal)), "r", "d", JoinTypeEnum.left_outer), vos(5))
    // Each LookUpKeys element becomes one LookUpVO with its key pairs in order, its refData, and
    // SelectColumns as Some("x").
    assertEquals(LookUpTransformationVO(List(LookUpVO(List(LookUpKeyVO("a", "b"), LookUpKeyVO("c", "d")), "d", Some("x")))), vos(6))
    // The grouping columns, the package and class names, and the columns to add all move into one
    // nested operation VO; the added column has no nullable or isNew setting, hence the two Nones.
    assertEquals(CustomGroupByTransformationVO(CustomGroupByOperationVO(Seq("a"), "p", "C", Seq(ColumnVO("total", Some("long"), None, None))), "cg"), vos(7))
    assertEquals(ExplodeTransformationVO("mapped", Seq(ExplodeTransformationColumnVO("a", ";", Some("one")))), vos(8))
    // The relationAcrossColumns value "independent" comes back as "INDEPENDENT", while Explode's
    // "mapped" stays as written.
    assertEquals(TransposeTransformationVO("INDEPENDENT", Seq(GroupVO("v", Seq("a", "b"), "k"))), vos(9))

    val recon = flow.Flow(2).Reconciliation.get
    // Conversion works per key set: the factory is given the reconciliation, its first ReconKeySet
    // and 0.
    val reconVO = ReconciliationVOFactory.convertReconciliationType(recon, recon.ReconKeySet.head, 0)
    assertEquals((PrefixedDataSetNameVO(Some("s_"), "r"), PrefixedDataSetNameVO(Some("t_"), "d")), (reconVO.source, reconVO.target))
    assertEquals(MatchingKeysVO(Seq(ReconKeyPairVO(KeyVO("id", None), KeyVO("id", None), None))), reconVO.matchingKeys)
    // The compare groups come back as text, numeric, then date, each wrapped in Some of a Seq of
    // pairs. Only numeric pairs carry a ToleranceVO (1.5, PERCENTAGE), and only date pairs carry
    // the dateFormat attributes in their KeyVOs.
    assertEquals(Some(ReconciliationKeysVO(Some(Seq(ReconKeyPairVO(KeyVO("t1", None), KeyVO("t2", None), None))),
      Some(Seq(ReconKeyPairVO(KeyVO("n1", None), KeyVO("n2", None), Some(ToleranceVO(1.5, ToleranceTypeEnum.PERCENTAGE))))),
      Some(Seq(ReconKeyPairVO(KeyVO("d1", Some("yyyy-MM-dd")), KeyVO("d2", Some("dd/MM/yyyy")), None))))), reconVO.reconciliationKeys)
    // side="source" fills the left deduplication config and side="target" the right; a Strategy
    // without a column attribute gets an empty column name.
    assertEquals((Some(StrategyVO("c", DeduplicationStrategyTypes.MAX)), Some(StrategyVO("", DeduplicationStrategyTypes.ANY))),
      (reconVO.leftDataSetDeduplicationConfig.strategy, reconVO.rightDataSetDeduplicationConfig.strategy))
    assertEquals(Some(AdditionalRequiredFieldsVO(Some(Seq("s1")), Some(Seq("t1")))), reconVO.additionalRequiredFields)
    // This export has no Mode element, so its mode is "overwrite"; the XML root and row tags
    // become the rootTag and rowTag options, and the partition slot is null.
    assertEquals(ExportTypeVO(FileTypeEnum.XML, Map("rootTag" -> "rows", "rowTag" -> "row"), "o", "overwrite", null), reconVO.exportTypeVO)

    // Flow(3) and Flow(4) are the Parquet and CSV exports; exporttypeoption holds whichever format
    // element the Export contains.
    val exports = Seq(flow.Flow(3), flow.Flow(4)).map(_.Export.get.exporttypeoption.get)
    assertEquals(ExportTypeVO(FileTypeEnum.PARQUET, null, "o", "ignore", null), ExportTypeVOFactory.convertExportType(exports.head))
    // The CSV delimiter and includeHeader attributes become the "delimiter" and "header" options,
    // with the header as the text "true"; the missing Mode again gives "overwrite".
    assertEquals(ExportTypeVO(FileTypeEnum.CSV, Map("delimiter" -> ";", "header" -> "true"), "o", "overwrite", List("a")),
      ExportTypeVOFactory.convertExportType(exports(1)))
  }

  @Test def namesAnUnknownEnumerationValue(): Unit = {
    // "Load" is not an Action value, so parsing itself throws; the message is passed as the
    // assertion text so that a mismatch shows what was thrown.
    val manifestText = """<DataFlows><DataFlow id="1"><Flow id="1" action="Load"/></DataFlow></DataFlows>"""
    try { XmlParser.parseXmlFromString(manifestText); fail() }
    catch { case e: Exception => assertTrue(e.getMessage, e.getMessage.contains("Unknown Action value 'Load'")) }
  }
}
