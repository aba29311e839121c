/*
 * Converts parsed manifest transformation bindings into value objects, choosing one builder per
 * transformation kind from the binding's typeValue. convertTransformationTypeVO is the public
 * entry point, and getExpressionVO is also public. Most builders read only the matching field of
 * the TransformationType and unwrap it with head or get, so if typeValue names a kind whose field
 * is empty, an exception is thrown. Where the manifest leaves an attribute out, the builders fill
 * in a default: MAPPED for transpose, "independent" for explode and inner for join.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.{binding, enums}
import com.ixnevio.xml._
import com.ixnevio.xml.enums._
/**
 * Method to convert binding.XML objects into [[TransformationTypeVO]].
 *
 */
object TransformationVOFactory {

  /**
   * The match has no fallback case, so a typeValue not listed here raises a MatchError. For the
   * Filter, DeDuplication, Join, GroupBy, SQL and LookUp kinds, only the first configured element
   * is used and any later ones are ignored.
   */
  def convertTransformationTypeVO(transformType:binding.TransformationType):TransformationTypeVO = {

    transformType.typeValue match {
      case binding.FilterTransformation =>
        FilterTransformationVO(expr = transformType.Filter.head.Expr.get,dataRef = transformType.name)
      case binding.ExpressionTransformation =>
        getExpressionVO(transformType.Expression.get, transformType.name)
      case binding.DeDuplicationTransformation =>
        DeDuplicationVOFactory.getDeduplicationVO(Option(transformType.DeDuplication.head),transformType.name)
      case binding.JoinTransformation =>
        getJoinTransformationVO(transformType)
      case binding.GroupByTransformation =>
        getGroupByVO(transformType.GroupBy)
      case binding.ExplodeTransformation =>
        getExplodeTransformationVO(transformType)
      case binding.TransposeTransformation => getTransposeTransformationVO(transformType)
      case binding.SqlTransformation =>
        getSqlVO(transformType.SqlExpression)
      case binding.LookUpTransformation =>
        getLookUpVO(transformType.LookUp)
      case binding.CustomGroupOperationTransformation =>
        getCustomGroupByOperationVO(transformType)
    }

  }

  /**
   * Builds one GroupVO per configured group, holding the new column name, the source column and
   * the name of the type column. It also resolves a single relation that applies across all
   * groups.
   */
  private def getTransposeTransformationVO(transformType:binding.TransformationType) :TransposeTransformationVO = transformType.Transpose match {
    case Some(config) =>
      val groupConfigSeq = config.Groups.Group.map(groupConfig => (groupConfig.Column,groupConfig.newColumnName,groupConfig.transposedColumnTypeColumnName))

      val groupConfigSequence = groupConfigSeq map (groupColConfig => {
        // If the type column name is missing, it is derived from the new column name: a
        // newColumnName of "amount" gives "amount_Type". If newColumnName itself is missing, get
        // throws.
        GroupVO(groupColConfig._2.get, groupColConfig._1, groupColConfig._3.getOrElse(groupColConfig._2.get + "_Type"))
      })
      val relationAmongCols = transformType.Transpose.get.Groups.relationAcrossColumns match {
        // The value is uppercased before lookup, so "mapped" resolves to MAPPED. A name with no
        // matching constant makes withName throw NoSuchElementException.
        case Some(relation) => ExplodeRelationBetweenColsEnum.withName(relation.toString().toUpperCase())
        case None => ExplodeRelationBetweenColsEnum.MAPPED
      }

      TransposeTransformationVO(relationAcrossColumns = relationAmongCols.toString(),columnGroups = groupConfigSequence)

    case None => throw new IllegalArgumentException("The Transpose Transformation configuration doesn't exist in the Transpose Transformation tag in manifest.")
  }

  /**
   * When ColumnsToBeAdded is missing, the list of added columns is empty. The added columns keep
   * only their name and type; the nullable and new flags are left as None.
   */
  private def getCustomGroupByOperationVO(transformType:binding.TransformationType):CustomGroupByTransformationVO = transformType.CustomGroupOperation match {
    case Some(value) =>{
      val columnsToBeAdded:Seq[ColumnVO] = value.ColumnsToBeAdded match {
        case Some(columnList) =>{
          // Each column's name and dType are copied as they are.
          columnList.Column.map(col => ColumnVO(name = col.name, dataType = col.dType, isNullable = None, isNew = None))
        }
        case None => Seq.empty
      }
       val customGroupByOperationVO = CustomGroupByOperationVO(value.GroupingColumns.Column, value.CustomFunctionPackageName, value.CustomFunctionClassName, columnsToBeAdded = columnsToBeAdded)
      CustomGroupByTransformationVO(customGroupByOperationVO,transformType.name)
    }
    case None => throw new IllegalArgumentException("No Custom Group Operation Transformation configuration exists!!!")
  }

  private def getExplodeTransformationVO(transformType:binding.TransformationType) : ExplodeTransformationVO = {

    transformType.Explode match {
      case Some(config) =>

        val explodeColumnSeq = config.Column
        val explodeColumnVOSeq = explodeColumnSeq.map(column => ExplodeTransformationColumnVO(columnToExplode = column.value,delimiter = column.delimiter,newColumnName = column.newColumnName))
        // Unlike transpose, the relation here is kept as a plain string and is not checked against
        // an enum. It defaults to "independent" when the attribute is missing.
        ExplodeTransformationVO(relationAcrossColumns = transformType.Explode.get.relationAcrossColumns.getOrElse("independent").toString,columnsToExplode = explodeColumnVOSeq)

      case None => throw new IllegalArgumentException("The Explode Transformation configuration doesn't exist in the Explode Transformation tag in manifest.")
    }
  }

  private def getJoinTransformationVO(transformType:binding.TransformationType):JoinTransformationVO = {

    val joinConfig = transformType.Join.head
    // Each join key becomes a (leftKey, rightKey, operator) tuple. The operator is converted by
    // name into JoinOperatorEnum, and an unknown name throws.
    val joinColumnsTuple = joinConfig.JoinKey.map(joinKey => (joinKey.leftSideKey,joinKey.rightSideKey, enums.JoinOperatorEnum.withName(joinKey.operator.toString)))
    val joinType = joinConfig.joinType match {
      case Some(joinTypeValue) => JoinTypeEnum.withName(joinTypeValue.toString)
      case None => JoinTypeEnum.inner
    }
    // The left side of the join is the applyondataref dataset and the right side is
    // dataReferenceToJoinWith.
    JoinTransformationVO(joinColumnsTuple,transformType.applyondataref,joinConfig.dataReferenceToJoinWith,joinType)

  }

  // Without a column expression the row expression is used, without a row expression the column expression, otherwise both
  def getExpressionVO(exprType:binding.Expression,dataRef:String):ExpressionTransformationVO = exprType match {

    // The cases are checked in order, so this one matches whenever the column expression is
    // missing. In every branch, targetColumnsOnly is passed through unchanged.
    case binding.Expression(rowType,None,_) =>
      val rowExprVO = RowExpressionTransformationVO(RowExprVO(rowType.get.Column.map(col => ColumnVO(col.name,col.dType,col.isNullable,col.isNew))    ,rowType.get.Expr))
      ExpressionTransformationVO(Option.empty[ColExpressionTransformationVO],Option(rowExprVO),dataRef,exprType.targetColumnsOnly)

    case binding.Expression(None,columnType,_) =>

      val columnExprVO = columnType.get.Column.map(col => ColumnExprVO(ColumnVO(col.name,col.dType,col.isNullable,col.isNew),col.expr))
      val colExprVO =  ColExpressionTransformationVO(columnExprVO)
      ExpressionTransformationVO(Option(colExprVO),Option.empty[RowExpressionTransformationVO],dataRef,exprType.targetColumnsOnly)

    case binding.Expression(rowType,columnType,_) =>

      val columnExprVO = columnType.get.Column.map(col => ColumnExprVO(ColumnVO(col.name,col.dType,col.isNullable,col.isNew),col.expr))
      val colExprVO =  ColExpressionTransformationVO(columnExprVO)
      val rowExprVO = RowExpressionTransformationVO(RowExprVO(rowType.get.Column.map(col => ColumnVO(col.name,col.dType,col.isNullable,col.isNew))    ,rowType.get.Expr))
      ExpressionTransformationVO(Option(colExprVO),Option(rowExprVO),dataRef,exprType.targetColumnsOnly)

  }

  /**
   * Only the first group-by element is read. Each aggregator enum value is stored by its string
   * name, together with the column, alias and decimal places.
   */
  private def getGroupByVO(groupByTypes:Seq[binding.GroupByTransformationType]) = {
    val groupByTransformation =groupByTypes.head
    val groupingColumns = groupByTransformation.GroupByColumns
    val aggregateColumnType = groupByTransformation.AggregateColumns.AggregateColumn
    val aggregateColumns = (
      for(data <- aggregateColumnType)
        yield AggregateColumnVO(data.aggregator.toString,data.value,data.alias,data.decimalPlaces)).toSeq
    // The grouping columns come from one comma-separated string that is split without trimming, so
    // "a, b" produces "a" and " b" with a leading space.
    val groupByColumns: Seq[String] = groupingColumns.split(",").toSeq
    GroupByTransformationVO(groupByColumns,aggregateColumns)
  }

  private def getSqlVO(sqlExpressionTypes: Seq[binding.SqlExpressionType]) = {
    val sqlTransformationType = sqlExpressionTypes.head
    SqlTransformationVO(sqlTransformationType.Sql)
  }

  /**
   * Produces one LookUpVO for each LookUpKeys entry of the first LookUp. Each one pairs its left
   * and right keys with its reference data and its selected columns.
   */
  private def getLookUpVO(lookUpTypes: Seq[binding.LookUpType]) = {
    val lookUpKeysVO = for{
      lookUp <- lookUpTypes.head.LookUpKeys
    } yield LookUpVO(lookUp.Key.map(key => LookUpKeyVO(key.leftSideKey, key.rightSideKey)), lookUp.refData, lookUp.SelectColumns)
    LookUpTransformationVO(lookUpKeysVO)
  }
}
