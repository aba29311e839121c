package com.ixnevio

import com.ixnevio.xml.enums._
import org.apache.spark.sql.Row

package object xml {

  /**
   * Marker trait; transformation configs extend it so they can be handled as one type.
   */
  trait TransformationTypeVO
  


  
  /**
   * Marker trait shared by file and database sources so DataSourceTypeVO can hold either.
   */
  trait DataSourceVO {
  }

  /**
    * Source type VO for reconciliation
    */
  case class DataSourceTypeVO(dataSourceType: DataSourceTypeEnum.Value, datasource: DataSourceVO)

  case class FileTypeVO(name: Option[String], fileType: FileTypeEnum.Value, folderLocation: String, fileName: Option[String], delimiter: String,
                        header: Boolean,schema:Option[SchemaVO],xmlRowTag:Option[String]) extends DataSourceVO

  case class DBValueVO(dbName: String, databaseTable: String, fetchSize: Option[Int],
                       numPartition: Option[Int], partitionColumn: Option[String],
                       lowerBound: Option[Int], upperBound: Option[Int],customSchema:Option[String]) extends DataSourceVO


  case class StrategyVO(column: String, strategyType: DeduplicationStrategyTypes.Value)

  case class DeduplicationTransformationVO(deDuplicationColumns: Seq[KeyVO], strategy: Option[StrategyVO],exportTypeVO: Option[ExportTypeVO], dataRef: String = "") extends TransformationTypeVO

  case class KeyVO(name: String, dateFormat: Option[String])

  case class ReconKeyPairVO(source: KeyVO, target: KeyVO, tolerance: Option[ToleranceVO], ignoreCase: Boolean = false) {
    /**
     * The tolerance part is appended only when a tolerance is defined, e.g. keys id and emp_id
     * give "[id,  emp_id]" with two spaces after the comma.
     */
    override def toString: String = s"[${source.name},  ${target.name}${if (tolerance.isDefined) s", tolerance type = ${tolerance.get.toleranceType}, tolerance value = ${tolerance.get.value}" else ""}]"
  }

  case class ToleranceVO(value: Double, toleranceType: ToleranceTypeEnum.Value)

  case class MatchingKeysVO(matchingKeys: Seq[ReconKeyPairVO])

  /**
   * Each key group is optional, so any of text, numeric or date keys may be absent.
   */
  case class ReconciliationKeysVO(textKeys: Option[Seq[ReconKeyPairVO]], numericKeys: Option[Seq[ReconKeyPairVO]], dateKeys: Option[Seq[ReconKeyPairVO]])

  case class AdditionalRequiredFieldsVO(source: Option[Seq[String]], target: Option[Seq[String]])

  case class ReconciliationVO(name: String, source: PrefixedDataSetNameVO, target: PrefixedDataSetNameVO, matchingKeys: MatchingKeysVO,
                              reconciliationKeys: Option[ReconciliationKeysVO], leftDataSetDeduplicationConfig: DeduplicationTransformationVO,
                              rightDataSetDeduplicationConfig: DeduplicationTransformationVO, additionalRequiredFields: Option[AdditionalRequiredFieldsVO],
                              exportTypeVO: ExportTypeVO,
                              stepNumber: Int)

  /**
    * Case class for table name including schema and prefixed with source/target string
    * E.g one such instance could be source.hr.employee
    *
    * @param prefix               source/target
    * @param datasetReferenceName Actual table name
    */
  case class PrefixedDataSetNameVO(prefix: Option[String], datasetReferenceName: String)

  /**
   * Partition holds the columns used to partition the export; mode and options are kept as plain
   * strings.
   */
  case class ExportTypeVO(format: FileTypeEnum.Value, optionsMap: Map[String, String], fileLocation: String,mode:String, partition: Seq[String])

  case class ColumnVO(name: String, dataType: Option[String], isNullable: Option[Boolean], isNew: Option[Boolean])

  case class ColumnExprVO(column: ColumnVO, expr: String) {
    // require throws IllegalArgumentException when the expression is empty; a null expression
    // throws NullPointerException on length instead.
    require(expr.length != 0, s"Expression String should not be empty for column name ${
      column.name
    }")
  }

  case class RowExprVO(colList: Seq[ColumnVO], expr: String) {
    // These requires run before the new-column check, so an empty list or empty expression fails
    // first with its own message.
    require(!colList.isEmpty, "Column list cannot be empty if Row Expression Transformation is specified")
    require(expr.length != 0, "Expression String should not be empty if Row Expression Transformation is specified")

    // Runs at construction, so a new column without a data type never yields an instance. A
    // missing isNew counts as false, so only columns explicitly marked new need a data type. The
    // first offending column throws IllegalArgumentException and the rest are not checked.
    colList.withFilter(col => col.isNew.getOrElse(false) && !col.dataType.isDefined)
      .foreach(col => throw new IllegalArgumentException(s"New Column ${
        col.name
      } cannot have empty datatype"))
  }

  case class FilterTransformationVO(expr:String,dataRef: String) extends TransformationTypeVO{
    // Same rule as column expressions: an empty filter expression fails at construction.
    require(expr.length != 0, "Expression String should not be empty if Filter Expression Transformation is specified")
  }

  case class ColExpressionTransformationVO(colList: Seq[ColumnExprVO]) {
    // A column expression transformation with no columns is rejected when built, not when applied.
    require(!colList.isEmpty, "Atleast one column expression should be given if " +
      "Column Expression Transformation is specified")
  }

  case class RowExpressionTransformationVO(rowExpr: RowExprVO)

  /**
    * Allows user to do column operations like addition of new columns, updation of existing columns, dropping of columns.
    * If need to add a new column, set isNew = true and specify the dataType also
    * If need to update existing column, set isNew = false and dataType parameter can be left blank
    * In expr tag specify the expression/formula to create or update the column
    * for e.g. if you have columns named firstName, middleName, lastName and need to create
    * column named fullName then you can specify name = fullName, isNew = true and dataType = StringType,
    * expr = concat(firstName, middleName, lastName)
    *
    * In case just want to rename the column then specify isNew = false, provide new name for column with old column
    * being referred in expr and dataType can be left blank
    *
    * Row Expressions allow aggregation kind of operations which will impact all the rows
    * rowExprVO tag is provided for such functionality.
    * For e.g. if you want to create or add a column which exposes the maximum value of
    * existing column say oldColumn1 to all the rows then define colExprVO and rowExprVO both.
    * Under RowExpressionVO specify the IColumnVO details like name = maxOldColumn1, isNew = true,
    * dataType = DoubleType, expr = max(oldColumn1) and then under ColExpressionVO you will create the
    * actual new column using this dummy column like name = someName, isNew = true,
    * dataType = DoubleType, expr = maxOldColumn1
    *
    * @param colExprVO
    * @param rowExprVO
    * @param dataRef : if provided then apply the transformation on that DataFrame, in case of lookup operation,
    *                this will be the left dataframe reference
    */
  case class ExpressionTransformationVO(colExprVO: Option[ColExpressionTransformationVO],
                                        rowExprVO: Option[RowExpressionTransformationVO],
                                        dataRef: String,
                                        targetColumnsOnly : Option[Boolean]) extends TransformationTypeVO

  case class AggregateColumnVO(aggregateFunction: String, columnName: String,
                               alias: String, decimalPlaces: Option[Int])

  case class GroupByTransformationVO(groupingColumns: Seq[String], aggregateColumnVO: Seq[AggregateColumnVO]) extends TransformationTypeVO
  case class SqlTransformationVO(sql: String) extends TransformationTypeVO

  /**
   * Each join column is a tuple of two column names and the operator between them; the join is
   * inner unless another type is given.
   */
  case class JoinTransformationVO(joinColumns: Seq[(String, String, JoinOperatorEnum.Value)],
                                  dataReference1: String,
                                  dataReference2: String,
                                  joinType: JoinTypeEnum.Value = JoinTypeEnum.inner) extends TransformationTypeVO
  
  case class ErrorRecordDatum(row: Row, errorMsg: String) {
    /**
     * Row fields are joined with "|" and the error message is added as the last field, e.g. a row
     * (1, a) with message bad gives "1|a|bad".
     */
    override def toString: String = s"${
      row.mkString("|")
    }|$errorMsg"
  }

  case class LookUpKeyVO(lhsKey: String, rhsKey: String) {
    /**
     * Renders as "[lhs, rhs]", e.g. keys id and emp_id give "[id, emp_id]".
     */
    override def toString: String = s"[$lhsKey, $rhsKey]"
  }

  case class LookUpVO(keys: Seq[LookUpKeyVO], refData: String, selectColumns: Option[String])

  case class LookUpTransformationVO(lookUpVO: Seq[LookUpVO]) extends TransformationTypeVO

  case class SchemaVO(fileLocation:Option[String],endpoint:Option[EndPointVO])

  case class EndPointVO(url:Option[String],params:Option[Map[String,String]],headers:Option[Map[String,String]],body:Option[String])

  case class CustomGroupByOperationVO(groupingColumns: Seq[String],packageName:String, objectName:String, columnsToBeAdded: Seq[ColumnVO])
  case class CustomGroupByTransformationVO(customGroupByVO: CustomGroupByOperationVO, dataRef: String) extends TransformationTypeVO

  case class ExplodeTransformationVO(relationAcrossColumns : String,
                                     columnsToExplode : Seq[ExplodeTransformationColumnVO]) extends TransformationTypeVO

  case class ExplodeTransformationColumnVO( columnToExplode: String, delimiter : String, newColumnName :  Option[String])

  case class TransposeTransformationVO(relationAcrossColumns : String,
                                       columnGroups : Seq[GroupVO]) extends TransformationTypeVO

  case class GroupVO(newColumnName : String,columns : Seq[String], transposedColumnTypeColumnName : String="")
  
}
