/*
 * Converts the data-flow manifest between XML and the binding case classes in both directions,
 * from the DataFlows root down through data sources, flows, transformations, reporting,
 * reconciliation and export settings. Each implicit val is the format that scalaxb.fromXML and
 * scalaxb.toXML look up by type, so reading one element calls the formats of its children in turn
 * and passes each of them the enclosing elements on a stack. Elements with child elements get a
 * combinator parser, elements holding only text or attributes implement reads directly, and closed
 * value sets share one enumeration format. Every attribute map is written back through
 * writesAttributes.
 */
package com.ixnevio.xml.binding

/**
 * XML formats of the manifest binding, in the form scalaxb generates: child elements are read in
 * declaration order, attributes go into `attributes` under "@name" keys, and enumerations are read
 * from the text their values' toString gives.
 */
trait XMLProtocol extends scalaxb.XMLStandardTypes {
  /**
   * Each format is lazy and so is built on first lookup. A parser that reaches another type's
   * format through an implicit search then gets a built instance, whatever order these vals are
   * declared in. Mixing this trait in puts all of them into implicit scope together.
   */
  implicit lazy val Comsapientxmlbinding_DataFlowsFormat: scalaxb.XMLFormat[DataFlows] = new DefaultComsapientxmlbinding_DataFlowsFormat {}
  implicit lazy val Comsapientxmlbinding_DataSourcesTypeFormat: scalaxb.XMLFormat[DataSourcesType] = new DefaultComsapientxmlbinding_DataSourcesTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DataSourceTypeFormat: scalaxb.XMLFormat[DataSourceType] = new DefaultComsapientxmlbinding_DataSourceTypeFormat {}
  implicit lazy val Comsapientxmlbinding_FileFormat: scalaxb.XMLFormat[File] = new DefaultComsapientxmlbinding_FileFormat {}
  implicit lazy val Comsapientxmlbinding_SchemaTypeFormat: scalaxb.XMLFormat[SchemaType] = new DefaultComsapientxmlbinding_SchemaTypeFormat {}
  implicit lazy val Comsapientxmlbinding_EndpointTypeFormat: scalaxb.XMLFormat[EndpointType] = new DefaultComsapientxmlbinding_EndpointTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ParamsTypeFormat: scalaxb.XMLFormat[ParamsType] = new DefaultComsapientxmlbinding_ParamsTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ParamTypeFormat: scalaxb.XMLFormat[ParamType] = new DefaultComsapientxmlbinding_ParamTypeFormat {}
  implicit lazy val Comsapientxmlbinding_HeadersTypeFormat: scalaxb.XMLFormat[HeadersType] = new DefaultComsapientxmlbinding_HeadersTypeFormat {}
  implicit lazy val Comsapientxmlbinding_HeaderTypeFormat: scalaxb.XMLFormat[HeaderType] = new DefaultComsapientxmlbinding_HeaderTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DBFormat: scalaxb.XMLFormat[DB] = new DefaultComsapientxmlbinding_DBFormat {}
  implicit lazy val Comsapientxmlbinding_DataFlowTypeFormat: scalaxb.XMLFormat[DataFlowType] = new DefaultComsapientxmlbinding_DataFlowTypeFormat {}
  implicit lazy val Comsapientxmlbinding_FlowTypeFormat: scalaxb.XMLFormat[FlowType] = new DefaultComsapientxmlbinding_FlowTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ReaderTypeFormat: scalaxb.XMLFormat[ReaderType] = new DefaultComsapientxmlbinding_ReaderTypeFormat {}
  implicit lazy val Comsapientxmlbinding_XDataSetTypeFormat: scalaxb.XMLFormat[XDataSetType] = new DefaultComsapientxmlbinding_XDataSetTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TransformationsTypeFormat: scalaxb.XMLFormat[TransformationsType] = new DefaultComsapientxmlbinding_TransformationsTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TransformationTypeFormat: scalaxb.XMLFormat[TransformationType] = new DefaultComsapientxmlbinding_TransformationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_GroupByTransformationTypeFormat: scalaxb.XMLFormat[GroupByTransformationType] = new DefaultComsapientxmlbinding_GroupByTransformationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_AggregateColumnsTypeFormat: scalaxb.XMLFormat[AggregateColumnsType] = new DefaultComsapientxmlbinding_AggregateColumnsTypeFormat {}
  implicit lazy val Comsapientxmlbinding_AggregateColumnTypeFormat: scalaxb.XMLFormat[AggregateColumnType] = new DefaultComsapientxmlbinding_AggregateColumnTypeFormat {}
  implicit lazy val Comsapientxmlbinding_FilterTransformationTypeFormat: scalaxb.XMLFormat[FilterTransformationType] = new DefaultComsapientxmlbinding_FilterTransformationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ExpressionFormat: scalaxb.XMLFormat[Expression] = new DefaultComsapientxmlbinding_ExpressionFormat {}
  implicit lazy val Comsapientxmlbinding_ExpressionRowTypeFormat: scalaxb.XMLFormat[ExpressionRowType] = new DefaultComsapientxmlbinding_ExpressionRowTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ExpressionColumnTypeFormat: scalaxb.XMLFormat[ExpressionColumnType] = new DefaultComsapientxmlbinding_ExpressionColumnTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ColumnTypeFormat: scalaxb.XMLFormat[ColumnType] = new DefaultComsapientxmlbinding_ColumnTypeFormat {}
  implicit lazy val Comsapientxmlbinding_SqlExpressionTypeFormat: scalaxb.XMLFormat[SqlExpressionType] = new DefaultComsapientxmlbinding_SqlExpressionTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DeDuplicationTypeFormat: scalaxb.XMLFormat[DeDuplicationType] = new DefaultComsapientxmlbinding_DeDuplicationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_StrategyFormat: scalaxb.XMLFormat[Strategy] = new DefaultComsapientxmlbinding_StrategyFormat {}
  implicit lazy val Comsapientxmlbinding_JoinTypeFormat: scalaxb.XMLFormat[JoinType] = new DefaultComsapientxmlbinding_JoinTypeFormat {}
  implicit lazy val Comsapientxmlbinding_JoinKeyFormat: scalaxb.XMLFormat[JoinKey] = new DefaultComsapientxmlbinding_JoinKeyFormat {}
  implicit lazy val Comsapientxmlbinding_LookUpTypeFormat: scalaxb.XMLFormat[LookUpType] = new DefaultComsapientxmlbinding_LookUpTypeFormat {}
  implicit lazy val Comsapientxmlbinding_LookUpKeysTypeFormat: scalaxb.XMLFormat[LookUpKeysType] = new DefaultComsapientxmlbinding_LookUpKeysTypeFormat {}
  implicit lazy val Comsapientxmlbinding_KeyTypeFormat: scalaxb.XMLFormat[KeyType] = new DefaultComsapientxmlbinding_KeyTypeFormat {}
  implicit lazy val Comsapientxmlbinding_CustomGroupOperationTypeFormat: scalaxb.XMLFormat[CustomGroupOperationType] = new DefaultComsapientxmlbinding_CustomGroupOperationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ColumnConfigurationTypeFormat: scalaxb.XMLFormat[ColumnConfigurationType] = new DefaultComsapientxmlbinding_ColumnConfigurationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ColumnListTypeFormat: scalaxb.XMLFormat[ColumnListType] = new DefaultComsapientxmlbinding_ColumnListTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ExplodeTypeFormat: scalaxb.XMLFormat[ExplodeType] = new DefaultComsapientxmlbinding_ExplodeTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ExplodeConfigTypeFormat: scalaxb.XMLFormat[ExplodeConfigType] = new DefaultComsapientxmlbinding_ExplodeConfigTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TransposeTypeFormat: scalaxb.XMLFormat[TransposeType] = new DefaultComsapientxmlbinding_TransposeTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TransposeGroupsTypeFormat: scalaxb.XMLFormat[TransposeGroupsType] = new DefaultComsapientxmlbinding_TransposeGroupsTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TransposeGroupTypeFormat: scalaxb.XMLFormat[TransposeGroupType] = new DefaultComsapientxmlbinding_TransposeGroupTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ReportingFormat: scalaxb.XMLFormat[Reporting] = new DefaultComsapientxmlbinding_ReportingFormat {}
  implicit lazy val Comsapientxmlbinding_ReconciliationTypeFormat: scalaxb.XMLFormat[ReconciliationType] = new DefaultComsapientxmlbinding_ReconciliationTypeFormat {}
  implicit lazy val Comsapientxmlbinding_PrefixedDataSetTypeFormat: scalaxb.XMLFormat[PrefixedDataSetType] = new DefaultComsapientxmlbinding_PrefixedDataSetTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ReconKeySetTypeFormat: scalaxb.XMLFormat[ReconKeySetType] = new DefaultComsapientxmlbinding_ReconKeySetTypeFormat {}
  implicit lazy val Comsapientxmlbinding_MatchingKeysTypeFormat: scalaxb.XMLFormat[MatchingKeysType] = new DefaultComsapientxmlbinding_MatchingKeysTypeFormat {}
  implicit lazy val Comsapientxmlbinding_TextKeyPairTypeFormat: scalaxb.XMLFormat[TextKeyPairType] = new DefaultComsapientxmlbinding_TextKeyPairTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ColumnsToCompareTypeFormat: scalaxb.XMLFormat[ColumnsToCompareType] = new DefaultComsapientxmlbinding_ColumnsToCompareTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DateKeysTypeFormat: scalaxb.XMLFormat[DateKeysType] = new DefaultComsapientxmlbinding_DateKeysTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DateKeyPairTypeFormat: scalaxb.XMLFormat[DateKeyPairType] = new DefaultComsapientxmlbinding_DateKeyPairTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DateKeyTypeFormat: scalaxb.XMLFormat[DateKeyType] = new DefaultComsapientxmlbinding_DateKeyTypeFormat {}
  implicit lazy val Comsapientxmlbinding_NumericKeysTypeFormat: scalaxb.XMLFormat[NumericKeysType] = new DefaultComsapientxmlbinding_NumericKeysTypeFormat {}
  implicit lazy val Comsapientxmlbinding_NumericKeyPairTypeFormat: scalaxb.XMLFormat[NumericKeyPairType] = new DefaultComsapientxmlbinding_NumericKeyPairTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ToleranceFormat: scalaxb.XMLFormat[Tolerance] = new DefaultComsapientxmlbinding_ToleranceFormat {}
  implicit lazy val Comsapientxmlbinding_TextKeysTypeFormat: scalaxb.XMLFormat[TextKeysType] = new DefaultComsapientxmlbinding_TextKeysTypeFormat {}
  implicit lazy val Comsapientxmlbinding_AdditionalFieldsTypeFormat: scalaxb.XMLFormat[AdditionalFieldsType] = new DefaultComsapientxmlbinding_AdditionalFieldsTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ExportTypeFormat: scalaxb.XMLFormat[ExportType] = new DefaultComsapientxmlbinding_ExportTypeFormat {}
  implicit lazy val Comsapientxmlbinding_CSVTypeFormat: scalaxb.XMLFormat[CSVType] = new DefaultComsapientxmlbinding_CSVTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ParquetTypeFormat: scalaxb.XMLFormat[ParquetType] = new DefaultComsapientxmlbinding_ParquetTypeFormat {}
  implicit lazy val Comsapientxmlbinding_JsonTypeFormat: scalaxb.XMLFormat[JsonType] = new DefaultComsapientxmlbinding_JsonTypeFormat {}
  implicit lazy val Comsapientxmlbinding_XMLTypeFormat: scalaxb.XMLFormat[XMLType] = new DefaultComsapientxmlbinding_XMLTypeFormat {}
  implicit lazy val Comsapientxmlbinding_DBExportTypeFormat: scalaxb.XMLFormat[DBExportType] = new DefaultComsapientxmlbinding_DBExportTypeFormat {}
  implicit lazy val Comsapientxmlbinding_ColumnListTypableFormat: scalaxb.XMLFormat[ColumnListTypable] = new DefaultComsapientxmlbinding_ColumnListTypableFormat {}
  implicit lazy val Comsapientxmlbinding_ActionFormat: scalaxb.XMLFormat[Action] = new DefaultComsapientxmlbinding_EnumerationFormat[Action]("Action", Read, Transform, Reconcile, Export, ReportingValue)
  implicit lazy val Comsapientxmlbinding_DataSourceTypeTypeFormat: scalaxb.XMLFormat[DataSourceTypeType] = new DefaultComsapientxmlbinding_EnumerationFormat[DataSourceTypeType]("DataSourceTypeType", FileType, DbValue)
  implicit lazy val Comsapientxmlbinding_TypeFormat: scalaxb.XMLFormat[Type] = new DefaultComsapientxmlbinding_EnumerationFormat[Type]("Type", Csv, Json, Parquet, Xml)
  implicit lazy val Comsapientxmlbinding_TypeTypeFormat: scalaxb.XMLFormat[TypeType] = new DefaultComsapientxmlbinding_EnumerationFormat[TypeType]("TypeType", FilterTransformation, ExpressionTransformation, DeDuplicationTransformation, JoinTransformation, GroupByTransformation, ExplodeTransformation, TransposeTransformation, SqlTransformation, LookUpTransformation, CustomGroupOperationTransformation)
  /**
   * Read from the Mode child of the CSV, Parquet, Json, XML and DB export elements.
   */
  implicit lazy val Comsapientxmlbinding_ModeTypeFormat: scalaxb.XMLFormat[ModeType] = new DefaultComsapientxmlbinding_EnumerationFormat[ModeType]("ModeType", Error, Append, Overwrite, Ignore)
  /**
   * Read from the IsolationLevel child of a DB export element.
   */
  implicit lazy val Comsapientxmlbinding_IsolationLevelTypeFormat: scalaxb.XMLFormat[IsolationLevelType] = new DefaultComsapientxmlbinding_EnumerationFormat[IsolationLevelType]("IsolationLevelType", NONE, READ_UNCOMMITTED, READ_COMMITTED, REPEATABLE_READ, SERIALIZABLE)
  implicit lazy val Comsapientxmlbinding_JoinOperatorRestrictionFormat: scalaxb.XMLFormat[JoinOperatorRestriction] = new DefaultComsapientxmlbinding_EnumerationFormat[JoinOperatorRestriction]("JoinOperatorRestriction", Equal)
  implicit lazy val Comsapientxmlbinding_JoinTypeRestrictionFormat: scalaxb.XMLFormat[JoinTypeRestriction] = new DefaultComsapientxmlbinding_EnumerationFormat[JoinTypeRestriction]("JoinTypeRestriction", Inner, Cross, Outer, Full, Full_outer, LeftType, Left_outer, RightType, Right_outer, Left_semi, Left_anti)
  implicit lazy val Comsapientxmlbinding_RelationAcrossColumnsFormat: scalaxb.XMLFormat[RelationAcrossColumns] = new DefaultComsapientxmlbinding_EnumerationFormat[RelationAcrossColumns]("RelationAcrossColumns", Independent, Mapped)
  implicit lazy val Comsapientxmlbinding_RelationAcrossColumnsTypeFormat: scalaxb.XMLFormat[RelationAcrossColumnsType] = new DefaultComsapientxmlbinding_EnumerationFormat[RelationAcrossColumnsType]("RelationAcrossColumnsType", MappedValue, IndependentValue)
  /**
   * Applied to the text content of a Strategy element, not to an attribute.
   */
  implicit lazy val Comsapientxmlbinding_StrategyRestrictionFormat: scalaxb.XMLFormat[StrategyRestriction] = new DefaultComsapientxmlbinding_EnumerationFormat[StrategyRestriction]("StrategyRestriction", MAX, MIN, DROP, ANY)
  /**
   * Read from the toleranceType child element of a Tolerance.
   */
  implicit lazy val Comsapientxmlbinding_ToleranceTypeTypeFormat: scalaxb.XMLFormat[ToleranceTypeType] = new DefaultComsapientxmlbinding_EnumerationFormat[ToleranceTypeType]("ToleranceTypeType", PERCENTAGE, ABSOLUTE)
  implicit lazy val Comsapientxmlbinding_SideFormat: scalaxb.XMLFormat[Side] = new DefaultComsapientxmlbinding_EnumerationFormat[Side]("Side", SourceSide, TargetSide)

  /**
   * Shared by every enumeration val. values holds the case objects of one type, in the order given
   * at the call site, and typeName only labels the error message. Each read is a linear scan of
   * that list.
   */
  class DefaultComsapientxmlbinding_EnumerationFormat[A](typeName: String, values: A*) extends scalaxb.XMLFormat[A] {
    /**
     * find returns the first value whose toString equals the whole text of seq. The comparison is
     * exact and case-sensitive, and surrounding whitespace counts against a match. No match gives
     * Left with the type name and the offending text rather than an exception; callers using
     * fromXML turn that Left into a thrown error.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, A] =
      values find { _.toString == seq.text } toRight s"Unknown $typeName value '${seq.text}'"

    /**
     * Writing is the inverse of reads: the value's toString becomes the element text. Any listed
     * value therefore reads back as itself.
     */
    def writes(__obj: A, __namespace: Option[String], __elementLabel: Option[String],
        __scope: scala.xml.NamespaceBinding, __typeAttribute: Boolean): scala.xml.NodeSeq =
      scalaxb.Helper.stringToXML(__obj.toString, __namespace, __elementLabel, __scope)
  }

  /**
   * Turns an attributes map into the linked MetaData chain that scala.xml expects. Every format
   * whose type carries attributes overrides writesAttribute to call this; the others write no
   * attributes.
   */
  def writesAttributes(attributes: Map[String, scalaxb.DataRecord[Any]]): scala.xml.MetaData =
    // foldRight starts from scala.xml.Null as the tail and prepends each entry, so the attributes
    // come out in the map's iteration order. For the ListMaps the readers build, that is the order
    // the attributes were looked up. An empty map yields Null, meaning no attributes at all.
    attributes.foldRight[scala.xml.MetaData](scala.xml.Null) {
      // The @ used in the map key is stripped to get the XML attribute name. A null prefix makes
      // the attribute unqualified, and the value is written through toString. Example:
      // ListMap("@name" -> a record holding "orders") becomes name="orders"; an enumeration value
      // prints the text its reads accepts.
      case ((key, x), attr) => scala.xml.Attribute(null, key.stripPrefix("@"), x.value.toString, attr)
    }

  /**
   * Format for the ColumnListTypable supertype. It is used where a column list is written through
   * that supertype: DeDupColumns, GroupingColumns, and the source and target of
   * AdditionalRequiredFields.
   */
  trait DefaultComsapientxmlbinding_ColumnListTypableFormat extends scalaxb.XMLFormat[ColumnListTypable] {
    /**
     * Reading always delegates to ColumnListType. The value read back from any of those elements
     * is therefore a ColumnListType, whichever subtype was written.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, ColumnListTypable] =
      scalaxb.fromXMLEither[ColumnListType](seq, stack)

    def writes(__obj: ColumnListTypable, __namespace: Option[String], __elementLabel: Option[String],
        __scope: scala.xml.NamespaceBinding, __typeAttribute: Boolean): scala.xml.NodeSeq = __obj match {
      // A TransposeGroupType keeps its own format, so its @newColumnName and
      // @transposedColumnTypeColumnName attributes are written along with its columns.
      case x: TransposeGroupType => scalaxb.toXML[TransposeGroupType](x, __namespace, __elementLabel, __scope, __typeAttribute)
      // Any other subtype is rebuilt as a plain ColumnListType from its Column list, so the only
      // thing written is the Column sequence.
      case x => scalaxb.toXML[ColumnListType](ColumnListType(x.Column), __namespace, __elementLabel, __scope, __typeAttribute)
    }
  }

  trait DefaultComsapientxmlbinding_DataFlowsFormat extends scalaxb.ElemNameParser[DataFlows] {
    /**
     * With no target namespace, every ElemName(None, ...) below matches elements by local name in
     * no namespace.
     */
    val targetNamespace: Option[String] = None

    /**
     * The children must be at most one DataSources followed by any number of DataFlow. phrase
     * requires this sequence to consume every child, so an unknown element, or a DataSources
     * placed after a DataFlow, makes the whole read fail rather than being skipped.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DataFlows] =
      // Each nested fromXML gets the current element pushed onto the stack, which is how scalaxb
      // carries the chain of enclosing elements into descendant reads. Each optional attribute
      // pair is flattened away when absent, so a missing @name leaves no key instead of a null
      // entry.
      phrase(opt(scalaxb.ElemName(None, "DataSources")) ~
        rep(scalaxb.ElemName(None, "DataFlow")) ^^
      { case p1 ~ p2 => DataFlows(p1.headOption map { scalaxb.fromXML[DataSourcesType](_, scalaxb.ElemName(node) :: stack) },
          p2.toSeq map { scalaxb.fromXML[DataFlowType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DataFlows, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Children are written in the order the parser expects. An absent DataSources writes nothing
     * rather than an empty element, so the output can be read back by the same format.
     */
    def writesChildNodes(__obj: DataFlows, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.DataSources map { scalaxb.toXML[DataSourcesType](_, None, Some("DataSources"), __scope, false) } getOrElse {Nil},
        __obj.DataFlow flatMap { scalaxb.toXML[DataFlowType](_, None, Some("DataFlow"), __scope, false) })
  }

  /**
   * Plain container of DataSource entries. It has no attributes, so the default writesAttribute is
   * kept.
   */
  trait DefaultComsapientxmlbinding_DataSourcesTypeFormat extends scalaxb.ElemNameParser[DataSourcesType] {
    val targetNamespace: Option[String] = None

    /**
     * rep also accepts zero DataSource children, which reads as an empty Seq rather than failing.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DataSourcesType] =
      phrase(rep(scalaxb.ElemName(None, "DataSource")) ^^
      { case p1 => DataSourcesType(p1.toSeq map { scalaxb.fromXML[DataSourceType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: DataSourcesType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.DataSource flatMap { scalaxb.toXML[DataSourceType](_, None, Some("DataSource"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_DataSourceTypeFormat extends scalaxb.ElemNameParser[DataSourceType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DataSourceType] =
      phrase(((scalaxb.ElemName(None, "File") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[File](x, scalaxb.ElemName(node) :: stack)))) |
        (scalaxb.ElemName(None, "DB") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[DB](x, scalaxb.ElemName(node) :: stack))))) ^^
      { case p1 => DataSourceType(p1,
          scala.collection.immutable.ListMap(List(
            (node \ "@dataSourceType").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[DataSourceTypeType](x, scalaxb.ElemName(node) :: stack)) } map { "@dataSourceType" -> _ },
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DataSourceType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * The element label comes from the DataRecord key captured on read. A value read from File is
     * written back as File, and one read from DB as DB.
     */
    def writesChildNodes(__obj: DataSourceType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[scalaxb.DataRecord[DataSourceTypeOption]](__obj.datasourcetypeoption, __obj.datasourcetypeoption.namespace, __obj.datasourcetypeoption.key, __scope, false))
  }

  trait DefaultComsapientxmlbinding_FileFormat extends scalaxb.ElemNameParser[File] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[File] =
      phrase(scalaxb.ElemName(None, "FolderLocation") ~
        opt(scalaxb.ElemName(None, "FileName")) ~
        opt(scalaxb.ElemName(None, "Delimiter")) ~
        opt(scalaxb.ElemName(None, "Header")) ~
        opt(scalaxb.ElemName(None, "Schema")) ~
        opt(scalaxb.ElemName(None, "XmlRowTag")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 ~ p6 => File(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p4.headOption map { scalaxb.fromXML[Boolean](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[SchemaType](_, scalaxb.ElemName(node) :: stack) },
          p6.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@type").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Type](x, scalaxb.ElemName(node) :: stack)) } map { "@type" -> _ },
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: File, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Optional fields that are None write nothing. A file element read without a Delimiter is
     * therefore written back without one, not with an empty Delimiter.
     */
    def writesChildNodes(__obj: File, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.FolderLocation, None, Some("FolderLocation"), __scope, false),
        __obj.FileName map { scalaxb.toXML[String](_, None, Some("FileName"), __scope, false) } getOrElse {Nil},
        __obj.Delimiter map { scalaxb.toXML[String](_, None, Some("Delimiter"), __scope, false) } getOrElse {Nil},
        __obj.Header map { scalaxb.toXML[Boolean](_, None, Some("Header"), __scope, false) } getOrElse {Nil},
        __obj.Schema map { scalaxb.toXML[SchemaType](_, None, Some("Schema"), __scope, false) } getOrElse {Nil},
        __obj.XmlRowTag map { scalaxb.toXML[String](_, None, Some("XmlRowTag"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Schema for a file source, given either as a file reference or as an endpoint description.
   */
  trait DefaultComsapientxmlbinding_SchemaTypeFormat extends scalaxb.ElemNameParser[SchemaType] {
    val targetNamespace: Option[String] = None

    /**
     * The children use lowercase names, file and endpoint, and element matching is case-sensitive,
     * so <File> here is not accepted. Both are optional, so an empty Schema element reads as
     * SchemaType(None, None).
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[SchemaType] =
      phrase(opt(scalaxb.ElemName(None, "file")) ~
        opt(scalaxb.ElemName(None, "endpoint")) ^^
      { case p1 ~ p2 => SchemaType(p1.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[EndpointType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: SchemaType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.file map { scalaxb.toXML[String](_, None, Some("file"), __scope, false) } getOrElse {Nil},
        __obj.endpoint map { scalaxb.toXML[EndpointType](_, None, Some("endpoint"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Endpoint description built from five optional parts.
   */
  trait DefaultComsapientxmlbinding_EndpointTypeFormat extends scalaxb.ElemNameParser[EndpointType] {
    val targetNamespace: Option[String] = None

    /**
     * All five children are optional but must come in the order url, params, headers, contentType,
     * body. For example, params placed before url fails the read. contentType and body are kept as
     * raw strings.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[EndpointType] =
      phrase(opt(scalaxb.ElemName(None, "url")) ~
        opt(scalaxb.ElemName(None, "params")) ~
        opt(scalaxb.ElemName(None, "headers")) ~
        opt(scalaxb.ElemName(None, "contentType")) ~
        opt(scalaxb.ElemName(None, "body")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 => EndpointType(p1.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[ParamsType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[HeadersType](_, scalaxb.ElemName(node) :: stack) },
          p4.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: EndpointType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.url map { scalaxb.toXML[String](_, None, Some("url"), __scope, false) } getOrElse {Nil},
        __obj.params map { scalaxb.toXML[ParamsType](_, None, Some("params"), __scope, false) } getOrElse {Nil},
        __obj.headers map { scalaxb.toXML[HeadersType](_, None, Some("headers"), __scope, false) } getOrElse {Nil},
        __obj.contentType map { scalaxb.toXML[String](_, None, Some("contentType"), __scope, false) } getOrElse {Nil},
        __obj.body map { scalaxb.toXML[String](_, None, Some("body"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Holds the param entries of an endpoint.
   */
  trait DefaultComsapientxmlbinding_ParamsTypeFormat extends scalaxb.ElemNameParser[ParamsType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of lowercase param children, kept in document order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ParamsType] =
      phrase(rep(scalaxb.ElemName(None, "param")) ^^
      { case p1 => ParamsType(p1.toSeq map { scalaxb.fromXML[ParamType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ParamsType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.param flatMap { scalaxb.toXML[ParamType](_, None, Some("param"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_ParamTypeFormat extends scalaxb.XMLFormat[ParamType] with scalaxb.CanWriteChildNodes[ParamType] {
    val targetNamespace: Option[String] = None

    /**
     * The whole node's text becomes the value through the String format. The attributes are added
     * only when that succeeds, since right map leaves a Left untouched.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, ParamType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { ParamType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@key").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@key" -> _ },
          (node \ "@value").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@value" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      // A NodeSeq that is not a single Node, such as a group of several nodes, is rejected with
      // Left because there is no single element to take attributes from.
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: ParamType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * The value is written back as a plain text node; the attributes are written separately
     * through writesAttribute.
     */
    def writesChildNodes(__obj: ParamType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * Holds the header entries of an endpoint.
   */
  trait DefaultComsapientxmlbinding_HeadersTypeFormat extends scalaxb.ElemNameParser[HeadersType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of lowercase header children, kept in order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[HeadersType] =
      phrase(rep(scalaxb.ElemName(None, "header")) ^^
      { case p1 => HeadersType(p1.toSeq map { scalaxb.fromXML[HeaderType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: HeadersType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.header flatMap { scalaxb.toXML[HeaderType](_, None, Some("header"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_HeaderTypeFormat extends scalaxb.XMLFormat[HeaderType] with scalaxb.CanWriteChildNodes[HeaderType] {
    val targetNamespace: Option[String] = None

    /**
     * The text is read first and the attributes are attached only on success, so a failed text
     * read returns Left and no HeaderType.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, HeaderType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { HeaderType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@key").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@key" -> _ },
          (node \ "@value").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@value" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: HeaderType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: HeaderType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  trait DefaultComsapientxmlbinding_DBFormat extends scalaxb.ElemNameParser[DB] {
    val targetNamespace: Option[String] = None

    /**
     * DatabaseTable is required. FetchSize, NumberOfPartitions, LowerBound and UpperBound are
     * parsed as Int, so text that is not an integer fails the read by exception. The optional
     * children must keep this order; LowerBound must precede UpperBound, for instance, or the
     * phrase fails. The parser does not check that the partition settings are consistent with one
     * another.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DB] =
      phrase(scalaxb.ElemName(None, "DatabaseTable") ~
        opt(scalaxb.ElemName(None, "FetchSize")) ~
        opt(scalaxb.ElemName(None, "NumberOfPartitions")) ~
        opt(scalaxb.ElemName(None, "PartitionColumn")) ~
        opt(scalaxb.ElemName(None, "LowerBound")) ~
        opt(scalaxb.ElemName(None, "UpperBound")) ~
        opt(scalaxb.ElemName(None, "CustomSchema")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 ~ p6 ~ p7 => DB(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p4.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p6.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p7.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DB, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Writes DatabaseTable first and then only the optional children that are set, in parse order.
     */
    def writesChildNodes(__obj: DB, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.DatabaseTable, None, Some("DatabaseTable"), __scope, false),
        __obj.FetchSize map { scalaxb.toXML[Int](_, None, Some("FetchSize"), __scope, false) } getOrElse {Nil},
        __obj.NumberOfPartitions map { scalaxb.toXML[Int](_, None, Some("NumberOfPartitions"), __scope, false) } getOrElse {Nil},
        __obj.PartitionColumn map { scalaxb.toXML[String](_, None, Some("PartitionColumn"), __scope, false) } getOrElse {Nil},
        __obj.LowerBound map { scalaxb.toXML[Int](_, None, Some("LowerBound"), __scope, false) } getOrElse {Nil},
        __obj.UpperBound map { scalaxb.toXML[Int](_, None, Some("UpperBound"), __scope, false) } getOrElse {Nil},
        __obj.CustomSchema map { scalaxb.toXML[String](_, None, Some("CustomSchema"), __scope, false) } getOrElse {Nil})
  }

  trait DefaultComsapientxmlbinding_DataFlowTypeFormat extends scalaxb.ElemNameParser[DataFlowType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DataFlowType] =
      phrase(rep(scalaxb.ElemName(None, "Flow")) ^^
      { case p1 => DataFlowType(p1.toSeq map { scalaxb.fromXML[FlowType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@id").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@id" -> _ },
            (node \ "@dependsOn").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@dependsOn" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DataFlowType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: DataFlowType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Flow flatMap { scalaxb.toXML[FlowType](_, None, Some("Flow"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_FlowTypeFormat extends scalaxb.ElemNameParser[FlowType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[FlowType] =
      phrase(opt(scalaxb.ElemName(None, "Read")) ~
        opt(scalaxb.ElemName(None, "Transformations")) ~
        opt(scalaxb.ElemName(None, "Reporting")) ~
        opt(scalaxb.ElemName(None, "Reconciliation")) ~
        opt(scalaxb.ElemName(None, "Export")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 => FlowType(p1.headOption map { scalaxb.fromXML[ReaderType](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[TransformationsType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[Reporting](_, scalaxb.ElemName(node) :: stack) },
          p4.headOption map { scalaxb.fromXML[ReconciliationType](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[ExportType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@id").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@id" -> _ },
            (node \ "@action").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Action](x, scalaxb.ElemName(node) :: stack)) } map { "@action" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: FlowType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Each optional block that is None is left out when writing, so the output keeps exactly the
     * blocks that were read.
     */
    def writesChildNodes(__obj: FlowType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Read map { scalaxb.toXML[ReaderType](_, None, Some("Read"), __scope, false) } getOrElse {Nil},
        __obj.Transformations map { scalaxb.toXML[TransformationsType](_, None, Some("Transformations"), __scope, false) } getOrElse {Nil},
        __obj.Reporting map { scalaxb.toXML[Reporting](_, None, Some("Reporting"), __scope, false) } getOrElse {Nil},
        __obj.Reconciliation map { scalaxb.toXML[ReconciliationType](_, None, Some("Reconciliation"), __scope, false) } getOrElse {Nil},
        __obj.Export map { scalaxb.toXML[ExportType](_, None, Some("Export"), __scope, false) } getOrElse {Nil})
  }

  trait DefaultComsapientxmlbinding_ReaderTypeFormat extends scalaxb.ElemNameParser[ReaderType] {
    val targetNamespace: Option[String] = None

    /**
     * At most one XDataSet child. Both attributes are plain strings.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ReaderType] =
      phrase(opt(scalaxb.ElemName(None, "XDataSet")) ^^
      { case p1 => ReaderType(p1.headOption map { scalaxb.fromXML[XDataSetType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@applyondataref").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@applyondataref" -> _ },
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: ReaderType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: ReaderType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.XDataSet map { scalaxb.toXML[XDataSetType](_, None, Some("XDataSet"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Location pair used by Read and by the StoreLocation of Reporting.
   */
  trait DefaultComsapientxmlbinding_XDataSetTypeFormat extends scalaxb.ElemNameParser[XDataSetType] {
    val targetNamespace: Option[String] = None

    /**
     * Both TargetStore and FileLocation are required, in that order; a missing one fails the read.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[XDataSetType] =
      phrase(scalaxb.ElemName(None, "TargetStore") ~
        scalaxb.ElemName(None, "FileLocation") ^^
      { case p1 ~ p2 => XDataSetType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: XDataSetType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.TargetStore, None, Some("TargetStore"), __scope, false),
        scalaxb.toXML[String](__obj.FileLocation, None, Some("FileLocation"), __scope, false))
  }

  /**
   * Ordered list of Transformation elements.
   */
  trait DefaultComsapientxmlbinding_TransformationsTypeFormat extends scalaxb.ElemNameParser[TransformationsType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of Transformation elements, kept in document order in the Seq.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TransformationsType] =
      phrase(rep(scalaxb.ElemName(None, "Transformation")) ^^
      { case p1 => TransformationsType(p1.toSeq map { scalaxb.fromXML[TransformationType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: TransformationsType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Transformation flatMap { scalaxb.toXML[TransformationType](_, None, Some("Transformation"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_TransformationTypeFormat extends scalaxb.ElemNameParser[TransformationType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TransformationType] =
      phrase(rep(scalaxb.ElemName(None, "GroupBy")) ~
        rep(scalaxb.ElemName(None, "Filter")) ~
        opt(scalaxb.ElemName(None, "Expression")) ~
        rep(scalaxb.ElemName(None, "SqlExpression")) ~
        rep(scalaxb.ElemName(None, "DeDuplication")) ~
        rep(scalaxb.ElemName(None, "Join")) ~
        rep(scalaxb.ElemName(None, "LookUp")) ~
        opt(scalaxb.ElemName(None, "CustomGroupOperation")) ~
        opt(scalaxb.ElemName(None, "Explode")) ~
        opt(scalaxb.ElemName(None, "Transpose")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 ~ p6 ~ p7 ~ p8 ~ p9 ~ p10 => TransformationType(p1.toSeq map { scalaxb.fromXML[GroupByTransformationType](_, scalaxb.ElemName(node) :: stack) },
          p2.toSeq map { scalaxb.fromXML[FilterTransformationType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[Expression](_, scalaxb.ElemName(node) :: stack) },
          p4.toSeq map { scalaxb.fromXML[SqlExpressionType](_, scalaxb.ElemName(node) :: stack) },
          p5.toSeq map { scalaxb.fromXML[DeDuplicationType](_, scalaxb.ElemName(node) :: stack) },
          p6.toSeq map { scalaxb.fromXML[JoinType](_, scalaxb.ElemName(node) :: stack) },
          p7.toSeq map { scalaxb.fromXML[LookUpType](_, scalaxb.ElemName(node) :: stack) },
          p8.headOption map { scalaxb.fromXML[CustomGroupOperationType](_, scalaxb.ElemName(node) :: stack) },
          p9.headOption map { scalaxb.fromXML[ExplodeType](_, scalaxb.ElemName(node) :: stack) },
          p10.headOption map { scalaxb.fromXML[TransposeType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ },
            (node \ "@type").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[TypeType](x, scalaxb.ElemName(node) :: stack)) } map { "@type" -> _ },
            (node \ "@applyondataref").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@applyondataref" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: TransformationType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Repeated children are written with flatMap and optional ones with getOrElse Nil, in parse
     * order, so a written Transformation reads back with the same fields.
     */
    def writesChildNodes(__obj: TransformationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.GroupBy flatMap { scalaxb.toXML[GroupByTransformationType](_, None, Some("GroupBy"), __scope, false) },
        __obj.Filter flatMap { scalaxb.toXML[FilterTransformationType](_, None, Some("Filter"), __scope, false) },
        __obj.Expression map { scalaxb.toXML[Expression](_, None, Some("Expression"), __scope, false) } getOrElse {Nil},
        __obj.SqlExpression flatMap { scalaxb.toXML[SqlExpressionType](_, None, Some("SqlExpression"), __scope, false) },
        __obj.DeDuplication flatMap { scalaxb.toXML[DeDuplicationType](_, None, Some("DeDuplication"), __scope, false) },
        __obj.Join flatMap { scalaxb.toXML[JoinType](_, None, Some("Join"), __scope, false) },
        __obj.LookUp flatMap { scalaxb.toXML[LookUpType](_, None, Some("LookUp"), __scope, false) },
        __obj.CustomGroupOperation map { scalaxb.toXML[CustomGroupOperationType](_, None, Some("CustomGroupOperation"), __scope, false) } getOrElse {Nil},
        __obj.Explode map { scalaxb.toXML[ExplodeType](_, None, Some("Explode"), __scope, false) } getOrElse {Nil},
        __obj.Transpose map { scalaxb.toXML[TransposeType](_, None, Some("Transpose"), __scope, false) } getOrElse {Nil})
  }

  /**
   * GroupBy step: one string of grouping columns and a block of aggregates.
   */
  trait DefaultComsapientxmlbinding_GroupByTransformationTypeFormat extends scalaxb.ElemNameParser[GroupByTransformationType] {
    val targetNamespace: Option[String] = None

    /**
     * GroupByColumns is a single string element, not a list of Column children. AggregateColumns
     * is required even when it holds no AggregateColumn entries.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[GroupByTransformationType] =
      phrase(scalaxb.ElemName(None, "GroupByColumns") ~
        scalaxb.ElemName(None, "AggregateColumns") ^^
      { case p1 ~ p2 => GroupByTransformationType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[AggregateColumnsType](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: GroupByTransformationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.GroupByColumns, None, Some("GroupByColumns"), __scope, false),
        scalaxb.toXML[AggregateColumnsType](__obj.AggregateColumns, None, Some("AggregateColumns"), __scope, false))
  }

  /**
   * Holds the AggregateColumn entries of a GroupBy.
   */
  trait DefaultComsapientxmlbinding_AggregateColumnsTypeFormat extends scalaxb.ElemNameParser[AggregateColumnsType] {
    val targetNamespace: Option[String] = None

    /**
     * Zero or more AggregateColumn children, in document order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[AggregateColumnsType] =
      phrase(rep(scalaxb.ElemName(None, "AggregateColumn")) ^^
      { case p1 => AggregateColumnsType(p1.toSeq map { scalaxb.fromXML[AggregateColumnType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: AggregateColumnsType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.AggregateColumn flatMap { scalaxb.toXML[AggregateColumnType](_, None, Some("AggregateColumn"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_AggregateColumnTypeFormat extends scalaxb.XMLFormat[AggregateColumnType] with scalaxb.CanWriteChildNodes[AggregateColumnType] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, AggregateColumnType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { AggregateColumnType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@aggregator").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@aggregator" -> _ },
          (node \ "@alias").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@alias" -> _ },
          (node \ "@decimalPlaces").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Int](x, scalaxb.ElemName(node) :: stack)) } map { "@decimalPlaces" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: AggregateColumnType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * The column name is written back as the element text; aggregator, alias and decimal places go
     * out as attributes.
     */
    def writesChildNodes(__obj: AggregateColumnType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * Filter step holding an optional condition.
   */
  trait DefaultComsapientxmlbinding_FilterTransformationTypeFormat extends scalaxb.ElemNameParser[FilterTransformationType] {
    val targetNamespace: Option[String] = None

    /**
     * Expr is optional, so a Filter element with no Expr reads as FilterTransformationType(None).
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[FilterTransformationType] =
      phrase(opt(scalaxb.ElemName(None, "Expr")) ^^
      { case p1 => FilterTransformationType(p1.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: FilterTransformationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Expr map { scalaxb.toXML[String](_, None, Some("Expr"), __scope, false) } getOrElse {Nil})
  }

  trait DefaultComsapientxmlbinding_ExpressionFormat extends scalaxb.ElemNameParser[Expression] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[Expression] =
      phrase(opt(scalaxb.ElemName(None, "RowExpression")) ~
        opt(scalaxb.ElemName(None, "ColumnExpression")) ^^
      { case p1 ~ p2 => Expression(p1.headOption map { scalaxb.fromXML[ExpressionRowType](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[ExpressionColumnType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@targetColumnsOnly").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Boolean](x, scalaxb.ElemName(node) :: stack)) } map { "@targetColumnsOnly" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: Expression, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Only the parts that are present are written, in parse order.
     */
    def writesChildNodes(__obj: Expression, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.RowExpression map { scalaxb.toXML[ExpressionRowType](_, None, Some("RowExpression"), __scope, false) } getOrElse {Nil},
        __obj.ColumnExpression map { scalaxb.toXML[ExpressionColumnType](_, None, Some("ColumnExpression"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Row expression format: columns followed by one expression.
   */
  trait DefaultComsapientxmlbinding_ExpressionRowTypeFormat extends scalaxb.ElemNameParser[ExpressionRowType] {
    val targetNamespace: Option[String] = None

    /**
     * Any Column elements must come before the single required Expr; a row expression without Expr
     * fails to read.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ExpressionRowType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ~
        scalaxb.ElemName(None, "Expr") ^^
      { case p1 ~ p2 => ExpressionRowType(p1.toSeq map { scalaxb.fromXML[ColumnType](_, scalaxb.ElemName(node) :: stack) },
          scalaxb.fromXML[String](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: ExpressionRowType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[ColumnType](_, None, Some("Column"), __scope, false) },
        scalaxb.toXML[String](__obj.Expr, None, Some("Expr"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_ExpressionColumnTypeFormat extends scalaxb.ElemNameParser[ExpressionColumnType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of Column children, which may be zero.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ExpressionColumnType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ^^
      { case p1 => ExpressionColumnType(p1.toSeq map { scalaxb.fromXML[ColumnType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ExpressionColumnType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[ColumnType](_, None, Some("Column"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_ColumnTypeFormat extends scalaxb.XMLFormat[ColumnType] with scalaxb.CanWriteChildNodes[ColumnType] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, ColumnType] = seq match {
      case node: scala.xml.Node => Right(ColumnType(scala.collection.immutable.ListMap(List(
          (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ },
          (node \ "@dType").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@dType" -> _ },
          (node \ "@isNullable").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Boolean](x, scalaxb.ElemName(node) :: stack)) } map { "@isNullable" -> _ },
          (node \ "@isNew").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Boolean](x, scalaxb.ElemName(node) :: stack)) } map { "@isNew" -> _ },
          (node \ "@expr").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@expr" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)))
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: ColumnType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Nothing is written between the tags, which matches reads: any text content is ignored on
     * read.
     */
    def writesChildNodes(__obj: ColumnType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Nil
  }

  /**
   * SQL step with a single query text.
   */
  trait DefaultComsapientxmlbinding_SqlExpressionTypeFormat extends scalaxb.ElemNameParser[SqlExpressionType] {
    val targetNamespace: Option[String] = None

    /**
     * Exactly one Sql child, holding the query text as a string.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[SqlExpressionType] =
      phrase(scalaxb.ElemName(None, "Sql") ^^
      { case p1 => SqlExpressionType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: SqlExpressionType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.Sql, None, Some("Sql"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_DeDuplicationTypeFormat extends scalaxb.ElemNameParser[DeDuplicationType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DeDuplicationType] =
      phrase(opt(scalaxb.ElemName(None, "DeDupColumns")) ~
        opt(scalaxb.ElemName(None, "Strategy")) ~
        opt(scalaxb.ElemName(None, "Export")) ^^
      { case p1 ~ p2 ~ p3 => DeDuplicationType(p1.headOption map { scalaxb.fromXML[ColumnListType](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[Strategy](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[ExportType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@side").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Side](x, scalaxb.ElemName(node) :: stack)) } map { "@side" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DeDuplicationType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * DeDupColumns is read as ColumnListType but written through the ColumnListTypable format,
     * which writes a ColumnListType back out as it is.
     */
    def writesChildNodes(__obj: DeDuplicationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.DeDupColumns map { scalaxb.toXML[ColumnListTypable](_, None, Some("DeDupColumns"), __scope, false) } getOrElse {Nil},
        __obj.Strategy map { scalaxb.toXML[Strategy](_, None, Some("Strategy"), __scope, false) } getOrElse {Nil},
        __obj.Export map { scalaxb.toXML[ExportType](_, None, Some("Export"), __scope, false) } getOrElse {Nil})
  }

  trait DefaultComsapientxmlbinding_StrategyFormat extends scalaxb.XMLFormat[Strategy] with scalaxb.CanWriteChildNodes[Strategy] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, Strategy] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[StrategyRestriction](node, stack).right map { Strategy(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@column").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@column" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: Strategy, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * The restriction value's toString is written as the text, which is the form the enumeration
     * format reads back.
     */
    def writesChildNodes(__obj: Strategy, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * Join step: key pairs plus the dataset to join with and the join type.
   */
  trait DefaultComsapientxmlbinding_JoinTypeFormat extends scalaxb.ElemNameParser[JoinType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[JoinType] =
      phrase(rep(scalaxb.ElemName(None, "JoinKey")) ^^
      { case p1 => JoinType(p1.toSeq map { scalaxb.fromXML[JoinKey](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@dataReferenceToJoinWith").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@dataReferenceToJoinWith" -> _ },
            (node \ "@joinType").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[JoinTypeRestriction](x, scalaxb.ElemName(node) :: stack)) } map { "@joinType" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: JoinType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: JoinType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.JoinKey flatMap { scalaxb.toXML[JoinKey](_, None, Some("JoinKey"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_JoinKeyFormat extends scalaxb.XMLFormat[JoinKey] with scalaxb.CanWriteChildNodes[JoinKey] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, JoinKey] = seq match {
      case node: scala.xml.Node => Right(JoinKey(scala.collection.immutable.ListMap(List(
          (node \ "@leftSideKey").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@leftSideKey" -> _ },
          (node \ "@rightSideKey").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@rightSideKey" -> _ },
          (node \ "@operator").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[JoinOperatorRestriction](x, scalaxb.ElemName(node) :: stack)) } map { "@operator" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)))
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: JoinKey, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * No child content is written; the keys and the operator are all attributes.
     */
    def writesChildNodes(__obj: JoinKey, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Nil
  }

  /**
   * LookUp step made of LookUpKeys blocks.
   */
  trait DefaultComsapientxmlbinding_LookUpTypeFormat extends scalaxb.ElemNameParser[LookUpType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of LookUpKeys children, in order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[LookUpType] =
      phrase(rep(scalaxb.ElemName(None, "LookUpKeys")) ^^
      { case p1 => LookUpType(p1.toSeq map { scalaxb.fromXML[LookUpKeysType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: LookUpType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.LookUpKeys flatMap { scalaxb.toXML[LookUpKeysType](_, None, Some("LookUpKeys"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_LookUpKeysTypeFormat extends scalaxb.ElemNameParser[LookUpKeysType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[LookUpKeysType] =
      phrase(rep(scalaxb.ElemName(None, "Key")) ~
        opt(scalaxb.ElemName(None, "SelectColumns")) ^^
      { case p1 ~ p2 => LookUpKeysType(p1.toSeq map { scalaxb.fromXML[KeyType](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@refData").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@refData" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: LookUpKeysType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: LookUpKeysType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Key flatMap { scalaxb.toXML[KeyType](_, None, Some("Key"), __scope, false) },
        __obj.SelectColumns map { scalaxb.toXML[String](_, None, Some("SelectColumns"), __scope, false) } getOrElse {Nil})
  }

  trait DefaultComsapientxmlbinding_KeyTypeFormat extends scalaxb.XMLFormat[KeyType] with scalaxb.CanWriteChildNodes[KeyType] {
    val targetNamespace: Option[String] = None

    /**
     * The text is read first and the attributes are attached only if that succeeds.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, KeyType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { KeyType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@leftSideKey").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@leftSideKey" -> _ },
          (node \ "@rightSideKey").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@rightSideKey" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: KeyType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: KeyType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * Custom group operation: optional added columns, required grouping columns and the names of the
   * function to apply.
   */
  trait DefaultComsapientxmlbinding_CustomGroupOperationTypeFormat extends scalaxb.ElemNameParser[CustomGroupOperationType] {
    val targetNamespace: Option[String] = None

    /**
     * ColumnsToBeAdded is optional; GroupingColumns, CustomFunctionPackageName and
     * CustomFunctionClassName are required, in this order. The two names are kept as strings
     * exactly as written; nothing here loads or checks them.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[CustomGroupOperationType] =
      phrase(opt(scalaxb.ElemName(None, "ColumnsToBeAdded")) ~
        scalaxb.ElemName(None, "GroupingColumns") ~
        scalaxb.ElemName(None, "CustomFunctionPackageName") ~
        scalaxb.ElemName(None, "CustomFunctionClassName") ^^
      { case p1 ~ p2 ~ p3 ~ p4 => CustomGroupOperationType(p1.headOption map { scalaxb.fromXML[ColumnConfigurationType](_, scalaxb.ElemName(node) :: stack) },
          scalaxb.fromXML[ColumnListType](p2, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p3, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p4, scalaxb.ElemName(node) :: stack)) })

    /**
     * GroupingColumns goes through the ColumnListTypable format on write, which writes a
     * ColumnListType unchanged.
     */
    def writesChildNodes(__obj: CustomGroupOperationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.ColumnsToBeAdded map { scalaxb.toXML[ColumnConfigurationType](_, None, Some("ColumnsToBeAdded"), __scope, false) } getOrElse {Nil},
        scalaxb.toXML[ColumnListTypable](__obj.GroupingColumns, None, Some("GroupingColumns"), __scope, false),
        scalaxb.toXML[String](__obj.CustomFunctionPackageName, None, Some("CustomFunctionPackageName"), __scope, false),
        scalaxb.toXML[String](__obj.CustomFunctionClassName, None, Some("CustomFunctionClassName"), __scope, false))
  }

  /**
   * List of full column definitions.
   */
  trait DefaultComsapientxmlbinding_ColumnConfigurationTypeFormat extends scalaxb.ElemNameParser[ColumnConfigurationType] {
    val targetNamespace: Option[String] = None

    /**
     * The Column elements here are complete ColumnType entries with attributes, unlike
     * ColumnListType below, whose Column elements are plain strings.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ColumnConfigurationType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ^^
      { case p1 => ColumnConfigurationType(p1.toSeq map { scalaxb.fromXML[ColumnType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ColumnConfigurationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[ColumnType](_, None, Some("Column"), __scope, false) })
  }

  /**
   * Plain list of column names.
   */
  trait DefaultComsapientxmlbinding_ColumnListTypeFormat extends scalaxb.ElemNameParser[ColumnListType] {
    val targetNamespace: Option[String] = None

    /**
     * Each Column child contributes its text. An empty list is allowed.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ColumnListType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ^^
      { case p1 => ColumnListType(p1.toSeq map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ColumnListType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[String](_, None, Some("Column"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_ExplodeTypeFormat extends scalaxb.ElemNameParser[ExplodeType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ExplodeType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ^^
      { case p1 => ExplodeType(p1.toSeq map { scalaxb.fromXML[ExplodeConfigType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@relationAcrossColumns").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[RelationAcrossColumns](x, scalaxb.ElemName(node) :: stack)) } map { "@relationAcrossColumns" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: ExplodeType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: ExplodeType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[ExplodeConfigType](_, None, Some("Column"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_ExplodeConfigTypeFormat extends scalaxb.XMLFormat[ExplodeConfigType] with scalaxb.CanWriteChildNodes[ExplodeConfigType] {
    val targetNamespace: Option[String] = None

    /**
     * The text is read first and the attributes are attached only on success.
     */
    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, ExplodeConfigType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { ExplodeConfigType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@delimiter").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@delimiter" -> _ },
          (node \ "@newColumnName").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@newColumnName" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: ExplodeConfigType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: ExplodeConfigType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * Transpose step wrapping a single Groups block.
   */
  trait DefaultComsapientxmlbinding_TransposeTypeFormat extends scalaxb.ElemNameParser[TransposeType] {
    val targetNamespace: Option[String] = None

    /**
     * Exactly one Groups child is required.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TransposeType] =
      phrase(scalaxb.ElemName(None, "Groups") ^^
      { case p1 => TransposeType(scalaxb.fromXML[TransposeGroupsType](p1, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: TransposeType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[TransposeGroupsType](__obj.Groups, None, Some("Groups"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_TransposeGroupsTypeFormat extends scalaxb.ElemNameParser[TransposeGroupsType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TransposeGroupsType] =
      phrase(rep(scalaxb.ElemName(None, "Group")) ^^
      { case p1 => TransposeGroupsType(p1.toSeq map { scalaxb.fromXML[TransposeGroupType](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@relationAcrossColumns").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[RelationAcrossColumnsType](x, scalaxb.ElemName(node) :: stack)) } map { "@relationAcrossColumns" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: TransposeGroupsType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: TransposeGroupsType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Group flatMap { scalaxb.toXML[TransposeGroupType](_, None, Some("Group"), __scope, false) })
  }

  trait DefaultComsapientxmlbinding_TransposeGroupTypeFormat extends scalaxb.ElemNameParser[TransposeGroupType] {
    val targetNamespace: Option[String] = None

    /**
     * Column children are plain strings. Both attributes are optional strings, and they are
     * written again by the ColumnListTypable format when this group is written through it.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TransposeGroupType] =
      phrase(rep(scalaxb.ElemName(None, "Column")) ^^
      { case p1 => TransposeGroupType(p1.toSeq map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@newColumnName").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@newColumnName" -> _ },
            (node \ "@transposedColumnTypeColumnName").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@transposedColumnTypeColumnName" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: TransposeGroupType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: TransposeGroupType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Column flatMap { scalaxb.toXML[String](_, None, Some("Column"), __scope, false) })
  }

  /**
   * Reporting step: source, target, optional recon, store location, and four attributes.
   */
  trait DefaultComsapientxmlbinding_ReportingFormat extends scalaxb.ElemNameParser[Reporting] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[Reporting] =
      phrase(scalaxb.ElemName(None, "Source") ~
        scalaxb.ElemName(None, "Target") ~
        opt(scalaxb.ElemName(None, "Recon")) ~
        scalaxb.ElemName(None, "StoreLocation") ^^
      { case p1 ~ p2 ~ p3 ~ p4 => Reporting(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p2, scalaxb.ElemName(node) :: stack),
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scalaxb.fromXML[XDataSetType](p4, scalaxb.ElemName(node) :: stack),
          scala.collection.immutable.ListMap(List(
            (node \ "@storeCommon").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Boolean](x, scalaxb.ElemName(node) :: stack)) } map { "@storeCommon" -> _ },
            (node \ "@delimiter").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@delimiter" -> _ },
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ },
            (node \ "@applyondataref").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@applyondataref" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: Reporting, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: Reporting, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.Source, None, Some("Source"), __scope, false),
        scalaxb.toXML[String](__obj.Target, None, Some("Target"), __scope, false),
        __obj.Recon map { scalaxb.toXML[String](_, None, Some("Recon"), __scope, false) } getOrElse {Nil},
        scalaxb.toXML[XDataSetType](__obj.StoreLocation, None, Some("StoreLocation"), __scope, false))
  }

  /**
   * Reconciliation step: prefixed source and target, key sets, deduplications, extra fields and a
   * required export.
   */
  trait DefaultComsapientxmlbinding_ReconciliationTypeFormat extends scalaxb.ElemNameParser[ReconciliationType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ReconciliationType] =
      phrase(scalaxb.ElemName(None, "Source") ~
        scalaxb.ElemName(None, "Target") ~
        rep(scalaxb.ElemName(None, "ReconKeySet")) ~
        rep(scalaxb.ElemName(None, "Deduplication")) ~
        opt(scalaxb.ElemName(None, "AdditionalRequiredFields")) ~
        scalaxb.ElemName(None, "Export") ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 ~ p6 => ReconciliationType(scalaxb.fromXML[PrefixedDataSetType](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[PrefixedDataSetType](p2, scalaxb.ElemName(node) :: stack),
          p3.toSeq map { scalaxb.fromXML[ReconKeySetType](_, scalaxb.ElemName(node) :: stack) },
          p4.toSeq map { scalaxb.fromXML[DeDuplicationType](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[AdditionalFieldsType](_, scalaxb.ElemName(node) :: stack) },
          scalaxb.fromXML[ExportType](p6, scalaxb.ElemName(node) :: stack),
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: ReconciliationType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: ReconciliationType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[PrefixedDataSetType](__obj.Source, None, Some("Source"), __scope, false),
        scalaxb.toXML[PrefixedDataSetType](__obj.Target, None, Some("Target"), __scope, false),
        __obj.ReconKeySet flatMap { scalaxb.toXML[ReconKeySetType](_, None, Some("ReconKeySet"), __scope, false) },
        __obj.Deduplication flatMap { scalaxb.toXML[DeDuplicationType](_, None, Some("Deduplication"), __scope, false) },
        __obj.AdditionalRequiredFields map { scalaxb.toXML[AdditionalFieldsType](_, None, Some("AdditionalRequiredFields"), __scope, false) } getOrElse {Nil},
        scalaxb.toXML[ExportType](__obj.Export, None, Some("Export"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_PrefixedDataSetTypeFormat extends scalaxb.XMLFormat[PrefixedDataSetType] with scalaxb.CanWriteChildNodes[PrefixedDataSetType] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, PrefixedDataSetType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { PrefixedDataSetType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@prefix").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@prefix" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: PrefixedDataSetType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: PrefixedDataSetType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * One reconciliation key set.
   */
  trait DefaultComsapientxmlbinding_ReconKeySetTypeFormat extends scalaxb.ElemNameParser[ReconKeySetType] {
    val targetNamespace: Option[String] = None

    /**
     * Both MatchingKeys and ColumnsToCompare are required, in that order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ReconKeySetType] =
      phrase(scalaxb.ElemName(None, "MatchingKeys") ~
        scalaxb.ElemName(None, "ColumnsToCompare") ^^
      { case p1 ~ p2 => ReconKeySetType(scalaxb.fromXML[MatchingKeysType](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[ColumnsToCompareType](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: ReconKeySetType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[MatchingKeysType](__obj.MatchingKeys, None, Some("MatchingKeys"), __scope, false),
        scalaxb.toXML[ColumnsToCompareType](__obj.ColumnsToCompare, None, Some("ColumnsToCompare"), __scope, false))
  }

  /**
   * Keys that match source rows to target rows.
   */
  trait DefaultComsapientxmlbinding_MatchingKeysTypeFormat extends scalaxb.ElemNameParser[MatchingKeysType] {
    val targetNamespace: Option[String] = None

    /**
     * The Key elements are TextKeyPairType, the same type the TextKeys list uses.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[MatchingKeysType] =
      phrase(rep(scalaxb.ElemName(None, "Key")) ^^
      { case p1 => MatchingKeysType(p1.toSeq map { scalaxb.fromXML[TextKeyPairType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: MatchingKeysType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Key flatMap { scalaxb.toXML[TextKeyPairType](_, None, Some("Key"), __scope, false) })
  }

  /**
   * A source and target column pair compared as text.
   */
  trait DefaultComsapientxmlbinding_TextKeyPairTypeFormat extends scalaxb.ElemNameParser[TextKeyPairType] {
    val targetNamespace: Option[String] = None

    /**
     * Source then Target, both required strings.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TextKeyPairType] =
      phrase(scalaxb.ElemName(None, "Source") ~
        scalaxb.ElemName(None, "Target") ^^
      { case p1 ~ p2 => TextKeyPairType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: TextKeyPairType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.Source, None, Some("Source"), __scope, false),
        scalaxb.toXML[String](__obj.Target, None, Some("Target"), __scope, false))
  }

  /**
   * Columns to compare, grouped by how they are compared.
   */
  trait DefaultComsapientxmlbinding_ColumnsToCompareTypeFormat extends scalaxb.ElemNameParser[ColumnsToCompareType] {
    val targetNamespace: Option[String] = None

    /**
     * DateKeys, NumericKeys and TextKeys are each optional, in that order. A ColumnsToCompare
     * element with none of them reads with three Nones.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ColumnsToCompareType] =
      phrase(opt(scalaxb.ElemName(None, "DateKeys")) ~
        opt(scalaxb.ElemName(None, "NumericKeys")) ~
        opt(scalaxb.ElemName(None, "TextKeys")) ^^
      { case p1 ~ p2 ~ p3 => ColumnsToCompareType(p1.headOption map { scalaxb.fromXML[DateKeysType](_, scalaxb.ElemName(node) :: stack) },
          p2.headOption map { scalaxb.fromXML[NumericKeysType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[TextKeysType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ColumnsToCompareType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.DateKeys map { scalaxb.toXML[DateKeysType](_, None, Some("DateKeys"), __scope, false) } getOrElse {Nil},
        __obj.NumericKeys map { scalaxb.toXML[NumericKeysType](_, None, Some("NumericKeys"), __scope, false) } getOrElse {Nil},
        __obj.TextKeys map { scalaxb.toXML[TextKeysType](_, None, Some("TextKeys"), __scope, false) } getOrElse {Nil})
  }

  /**
   * List of date key pairs.
   */
  trait DefaultComsapientxmlbinding_DateKeysTypeFormat extends scalaxb.ElemNameParser[DateKeysType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of Key children.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DateKeysType] =
      phrase(rep(scalaxb.ElemName(None, "Key")) ^^
      { case p1 => DateKeysType(p1.toSeq map { scalaxb.fromXML[DateKeyPairType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: DateKeysType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Key flatMap { scalaxb.toXML[DateKeyPairType](_, None, Some("Key"), __scope, false) })
  }

  /**
   * Date comparison pair.
   */
  trait DefaultComsapientxmlbinding_DateKeyPairTypeFormat extends scalaxb.ElemNameParser[DateKeyPairType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DateKeyPairType] =
      phrase(scalaxb.ElemName(None, "Source") ~
        scalaxb.ElemName(None, "Target") ^^
      { case p1 ~ p2 => DateKeyPairType(scalaxb.fromXML[DateKeyType](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[DateKeyType](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: DateKeyPairType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[DateKeyType](__obj.Source, None, Some("Source"), __scope, false),
        scalaxb.toXML[DateKeyType](__obj.Target, None, Some("Target"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_DateKeyTypeFormat extends scalaxb.XMLFormat[DateKeyType] with scalaxb.CanWriteChildNodes[DateKeyType] {
    val targetNamespace: Option[String] = None

    def reads(seq: scala.xml.NodeSeq, stack: List[scalaxb.ElemName]): Either[String, DateKeyType] = seq match {
      case node: scala.xml.Node => scalaxb.fromXMLEither[String](node, stack).right map { DateKeyType(_,
        scala.collection.immutable.ListMap(List(
          (node \ "@dateFormat").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@dateFormat" -> _ }
          ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) }
      case _ => Left("reads failed: seq must be scala.xml.Node")
    }

    override def writesAttribute(__obj: DateKeyType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: DateKeyType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq(scala.xml.Text(__obj.value.toString))
  }

  /**
   * List of numeric key pairs.
   */
  trait DefaultComsapientxmlbinding_NumericKeysTypeFormat extends scalaxb.ElemNameParser[NumericKeysType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of Key children.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[NumericKeysType] =
      phrase(rep(scalaxb.ElemName(None, "Key")) ^^
      { case p1 => NumericKeysType(p1.toSeq map { scalaxb.fromXML[NumericKeyPairType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: NumericKeysType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Key flatMap { scalaxb.toXML[NumericKeyPairType](_, None, Some("Key"), __scope, false) })
  }

  /**
   * Numeric comparison pair with an optional tolerance.
   */
  trait DefaultComsapientxmlbinding_NumericKeyPairTypeFormat extends scalaxb.ElemNameParser[NumericKeyPairType] {
    val targetNamespace: Option[String] = None

    /**
     * Source and Target are required strings; Tolerance is optional and comes after them.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[NumericKeyPairType] =
      phrase(scalaxb.ElemName(None, "Source") ~
        scalaxb.ElemName(None, "Target") ~
        opt(scalaxb.ElemName(None, "Tolerance")) ^^
      { case p1 ~ p2 ~ p3 => NumericKeyPairType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p2, scalaxb.ElemName(node) :: stack),
          p3.headOption map { scalaxb.fromXML[Tolerance](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: NumericKeyPairType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.Source, None, Some("Source"), __scope, false),
        scalaxb.toXML[String](__obj.Target, None, Some("Target"), __scope, false),
        __obj.Tolerance map { scalaxb.toXML[Tolerance](_, None, Some("Tolerance"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Tolerance: kind plus amount.
   */
  trait DefaultComsapientxmlbinding_ToleranceFormat extends scalaxb.ElemNameParser[Tolerance] {
    val targetNamespace: Option[String] = None

    /**
     * toleranceType (lowercase t) and Value are both required. Value is parsed as Double, so
     * non-numeric text throws during the read.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[Tolerance] =
      phrase(scalaxb.ElemName(None, "toleranceType") ~
        scalaxb.ElemName(None, "Value") ^^
      { case p1 ~ p2 => Tolerance(scalaxb.fromXML[ToleranceTypeType](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[Double](p2, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: Tolerance, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[ToleranceTypeType](__obj.toleranceType, None, Some("toleranceType"), __scope, false),
        scalaxb.toXML[Double](__obj.Value, None, Some("Value"), __scope, false))
  }

  /**
   * List of text key pairs.
   */
  trait DefaultComsapientxmlbinding_TextKeysTypeFormat extends scalaxb.ElemNameParser[TextKeysType] {
    val targetNamespace: Option[String] = None

    /**
     * Any number of Key children, each a TextKeyPairType.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[TextKeysType] =
      phrase(rep(scalaxb.ElemName(None, "Key")) ^^
      { case p1 => TextKeysType(p1.toSeq map { scalaxb.fromXML[TextKeyPairType](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: TextKeysType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.Key flatMap { scalaxb.toXML[TextKeyPairType](_, None, Some("Key"), __scope, false) })
  }

  /**
   * Extra fields carried through a reconciliation.
   */
  trait DefaultComsapientxmlbinding_AdditionalFieldsTypeFormat extends scalaxb.ElemNameParser[AdditionalFieldsType] {
    val targetNamespace: Option[String] = None

    /**
     * The children use lowercase names, source and target, and each is a ColumnListType of Column
     * strings.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[AdditionalFieldsType] =
      phrase(scalaxb.ElemName(None, "source") ~
        scalaxb.ElemName(None, "target") ^^
      { case p1 ~ p2 => AdditionalFieldsType(scalaxb.fromXML[ColumnListType](p1, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[ColumnListType](p2, scalaxb.ElemName(node) :: stack)) })

    /**
     * Both lists are written through the ColumnListTypable format.
     */
    def writesChildNodes(__obj: AdditionalFieldsType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[ColumnListTypable](__obj.source, None, Some("source"), __scope, false),
        scalaxb.toXML[ColumnListTypable](__obj.target, None, Some("target"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_ExportTypeFormat extends scalaxb.ElemNameParser[ExportType] {
    val targetNamespace: Option[String] = None

    /**
     * At most one of CSV, Parquet, Json, XML or DB, wrapped in a DataRecord keyed by its element
     * name. Because opt surrounds the alternation, an Export with no child reads as None. DB here
     * builds a DBExportType, a different type from the DB under a DataSource.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ExportType] =
      phrase(opt((scalaxb.ElemName(None, "CSV") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[CSVType](x, scalaxb.ElemName(node) :: stack)))) |
        (scalaxb.ElemName(None, "Parquet") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[ParquetType](x, scalaxb.ElemName(node) :: stack)))) |
        (scalaxb.ElemName(None, "Json") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[JsonType](x, scalaxb.ElemName(node) :: stack)))) |
        (scalaxb.ElemName(None, "XML") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[XMLType](x, scalaxb.ElemName(node) :: stack)))) |
        (scalaxb.ElemName(None, "DB") ^^ (x => scalaxb.DataRecord(x.namespace, Some(x.name), scalaxb.fromXML[DBExportType](x, scalaxb.ElemName(node) :: stack))))) ^^
      { case p1 => ExportType(p1,
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ },
            (node \ "@applyondataref").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@applyondataref" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: ExportType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * When an output is present, the record's key names the element to write, so the chosen format
     * round-trips under the same element name.
     */
    def writesChildNodes(__obj: ExportType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(__obj.exporttypeoption map { x => scalaxb.toXML[scalaxb.DataRecord[ExportTypeOption]](x, x.namespace, x.key, __scope, false) } getOrElse {Nil})
  }

  /**
   * CSV export: location, optional mode and partition, and CSV-only attributes.
   */
  trait DefaultComsapientxmlbinding_CSVTypeFormat extends scalaxb.ElemNameParser[CSVType] {
    val targetNamespace: Option[String] = None

    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[CSVType] =
      phrase(scalaxb.ElemName(None, "FileLocation") ~
        opt(scalaxb.ElemName(None, "Mode")) ~
        opt(scalaxb.ElemName(None, "Partition")) ^^
      { case p1 ~ p2 ~ p3 => CSVType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[ModeType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@delimiter").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@delimiter" -> _ },
            (node \ "@includeHeader").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[Boolean](x, scalaxb.ElemName(node) :: stack)) } map { "@includeHeader" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: CSVType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    def writesChildNodes(__obj: CSVType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.FileLocation, None, Some("FileLocation"), __scope, false),
        __obj.Mode map { scalaxb.toXML[ModeType](_, None, Some("Mode"), __scope, false) } getOrElse {Nil},
        __obj.Partition map { scalaxb.toXML[String](_, None, Some("Partition"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Parquet export: FileLocation, optional Mode and Partition.
   */
  trait DefaultComsapientxmlbinding_ParquetTypeFormat extends scalaxb.ElemNameParser[ParquetType] {
    val targetNamespace: Option[String] = None

    /**
     * Same children as CSV but no attributes; this format keeps the default writesAttribute.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[ParquetType] =
      phrase(scalaxb.ElemName(None, "FileLocation") ~
        opt(scalaxb.ElemName(None, "Mode")) ~
        opt(scalaxb.ElemName(None, "Partition")) ^^
      { case p1 ~ p2 ~ p3 => ParquetType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[ModeType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: ParquetType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.FileLocation, None, Some("FileLocation"), __scope, false),
        __obj.Mode map { scalaxb.toXML[ModeType](_, None, Some("Mode"), __scope, false) } getOrElse {Nil},
        __obj.Partition map { scalaxb.toXML[String](_, None, Some("Partition"), __scope, false) } getOrElse {Nil})
  }

  /**
   * Json export: same children as Parquet.
   */
  trait DefaultComsapientxmlbinding_JsonTypeFormat extends scalaxb.ElemNameParser[JsonType] {
    val targetNamespace: Option[String] = None

    /**
     * FileLocation is required; Mode and Partition are optional, in that order.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[JsonType] =
      phrase(scalaxb.ElemName(None, "FileLocation") ~
        opt(scalaxb.ElemName(None, "Mode")) ~
        opt(scalaxb.ElemName(None, "Partition")) ^^
      { case p1 ~ p2 ~ p3 => JsonType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[ModeType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) }) })

    def writesChildNodes(__obj: JsonType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.FileLocation, None, Some("FileLocation"), __scope, false),
        __obj.Mode map { scalaxb.toXML[ModeType](_, None, Some("Mode"), __scope, false) } getOrElse {Nil},
        __obj.Partition map { scalaxb.toXML[String](_, None, Some("Partition"), __scope, false) } getOrElse {Nil})
  }

  /**
   * XML export: the usual location and options plus root and row tags.
   */
  trait DefaultComsapientxmlbinding_XMLTypeFormat extends scalaxb.ElemNameParser[XMLType] {
    val targetNamespace: Option[String] = None

    /**
     * Unlike the other file exports, XmlRootTag and XmlRowTag are required, and they come after
     * the optional Mode and Partition.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[XMLType] =
      phrase(scalaxb.ElemName(None, "FileLocation") ~
        opt(scalaxb.ElemName(None, "Mode")) ~
        opt(scalaxb.ElemName(None, "Partition")) ~
        scalaxb.ElemName(None, "XmlRootTag") ~
        scalaxb.ElemName(None, "XmlRowTag") ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 => XMLType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[ModeType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scalaxb.fromXML[String](p4, scalaxb.ElemName(node) :: stack),
          scalaxb.fromXML[String](p5, scalaxb.ElemName(node) :: stack)) })

    def writesChildNodes(__obj: XMLType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.FileLocation, None, Some("FileLocation"), __scope, false),
        __obj.Mode map { scalaxb.toXML[ModeType](_, None, Some("Mode"), __scope, false) } getOrElse {Nil},
        __obj.Partition map { scalaxb.toXML[String](_, None, Some("Partition"), __scope, false) } getOrElse {Nil},
        scalaxb.toXML[String](__obj.XmlRootTag, None, Some("XmlRootTag"), __scope, false),
        scalaxb.toXML[String](__obj.XmlRowTag, None, Some("XmlRowTag"), __scope, false))
  }

  trait DefaultComsapientxmlbinding_DBExportTypeFormat extends scalaxb.ElemNameParser[DBExportType] {
    val targetNamespace: Option[String] = None

    /**
     * DatabaseTable is required. BatchSize and NumberOfPartitions are Int, IsolationLevel goes
     * through IsolationLevelType, Truncate is Boolean and CreateTableColumnTypes is a string. The
     * order is fixed, so Truncate before IsolationLevel fails the phrase.
     */
    def parser(node: scala.xml.Node, stack: List[scalaxb.ElemName]): Parser[DBExportType] =
      phrase(scalaxb.ElemName(None, "DatabaseTable") ~
        opt(scalaxb.ElemName(None, "Mode")) ~
        opt(scalaxb.ElemName(None, "BatchSize")) ~
        opt(scalaxb.ElemName(None, "NumberOfPartitions")) ~
        opt(scalaxb.ElemName(None, "IsolationLevel")) ~
        opt(scalaxb.ElemName(None, "Truncate")) ~
        opt(scalaxb.ElemName(None, "CreateTableColumnTypes")) ^^
      { case p1 ~ p2 ~ p3 ~ p4 ~ p5 ~ p6 ~ p7 => DBExportType(scalaxb.fromXML[String](p1, scalaxb.ElemName(node) :: stack),
          p2.headOption map { scalaxb.fromXML[ModeType](_, scalaxb.ElemName(node) :: stack) },
          p3.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p4.headOption map { scalaxb.fromXML[Int](_, scalaxb.ElemName(node) :: stack) },
          p5.headOption map { scalaxb.fromXML[IsolationLevelType](_, scalaxb.ElemName(node) :: stack) },
          p6.headOption map { scalaxb.fromXML[Boolean](_, scalaxb.ElemName(node) :: stack) },
          p7.headOption map { scalaxb.fromXML[String](_, scalaxb.ElemName(node) :: stack) },
          scala.collection.immutable.ListMap(List(
            (node \ "@name").headOption map { x => scalaxb.DataRecord(x, node, scalaxb.fromXML[String](x, scalaxb.ElemName(node) :: stack)) } map { "@name" -> _ }
            ).flatten[(String, scalaxb.DataRecord[Any])]: _*)) })

    override def writesAttribute(__obj: DBExportType, __scope: scala.xml.NamespaceBinding): scala.xml.MetaData =
      writesAttributes(__obj.attributes)

    /**
     * Only set options are written, in parse order, so the output reads back unchanged.
     */
    def writesChildNodes(__obj: DBExportType, __scope: scala.xml.NamespaceBinding): Seq[scala.xml.Node] =
      Seq.concat(scalaxb.toXML[String](__obj.DatabaseTable, None, Some("DatabaseTable"), __scope, false),
        __obj.Mode map { scalaxb.toXML[ModeType](_, None, Some("Mode"), __scope, false) } getOrElse {Nil},
        __obj.BatchSize map { scalaxb.toXML[Int](_, None, Some("BatchSize"), __scope, false) } getOrElse {Nil},
        __obj.NumberOfPartitions map { scalaxb.toXML[Int](_, None, Some("NumberOfPartitions"), __scope, false) } getOrElse {Nil},
        __obj.IsolationLevel map { scalaxb.toXML[IsolationLevelType](_, None, Some("IsolationLevel"), __scope, false) } getOrElse {Nil},
        __obj.Truncate map { scalaxb.toXML[Boolean](_, None, Some("Truncate"), __scope, false) } getOrElse {Nil},
        __obj.CreateTableColumnTypes map { scalaxb.toXML[String](_, None, Some("CreateTableColumnTypes"), __scope, false) } getOrElse {Nil})
  }
}
