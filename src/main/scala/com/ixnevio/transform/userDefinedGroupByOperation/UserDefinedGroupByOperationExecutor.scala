package com.ixnevio.transform.userDefinedGroupByOperation

import com.ixnevio.apiInterfaces.UserDefinedGroupByOperation
import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.utils.AppUtils
import com.ixnevio.helper.SchemaBuilder
import com.ixnevio.xml.{ColumnVO, CustomGroupByTransformationVO}
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.{Encoders, Row}
import org.apache.spark.sql.types.StructType

object UserDefinedGroupByOperationExecutor {

  /**
   * This method is a specific api applicable for Group By Transformation Only. It will group the data on KEY passed in
   * Manifest and pass the Grouped Dataset i.e. KeyValueGroupedDataSet[String, Row].
   *
   * @param inputDataset                 DataSet[Row] which needs to be transformed.
   * @param customGroupByTransformationVO Object representing Manifest Xml.
   * @return Transformed Dataset.
   */
  def performCustomOperationOnGroupedData(
                                           inputDataset: ManagedDataset,
                                           customGroupByTransformationVO: CustomGroupByTransformationVO): ManagedDataset = {

    val customOperationVO = customGroupByTransformationVO.customGroupByVO
    val columnsToBeAdded = customOperationVO.columnsToBeAdded
    val groupingColumns = customOperationVO.groupingColumns

    //Handle for columns.
    validateColumns(inputDataset, groupingColumns)

    val fullyQualifiedName = s"${customOperationVO.packageName}.${customOperationVO.objectName}"
    //The hash of the grouping column values acts as the key for the Group By Operation.
    val groupedDataset = inputDataset.groupByKey(row => {
      // Grouping columns are validated first, so an unknown name fails on the driver here rather
      // than later inside this per-row key function.
      AppUtils.generateGroupKeyHash(row.getValuesMap[Any](groupingColumns).values)
    })(Encoders.STRING)

    val oldSchema = inputDataset.schema
    // Added columns go after the existing ones, in manifest order, non-nullable and string-typed
    // when no dataType is given. Example: (id, amt) plus [total] gives (id, amt, total); rows from
    // the operation must match this layout.
    val newSchema: StructType = if (columnsToBeAdded.nonEmpty) {
      columnsToBeAdded.foldLeft(oldSchema)((structType: StructType, column: ColumnVO) =>
        structType.add(column.name, SchemaBuilder.getDataType(column.dataType.getOrElse("string")), false))
    } else oldSchema

    // The class must implement UserDefinedGroupByOperation and have a no-arg constructor. The
    // instance is captured in the closure below and sent to executors, so it must be serializable.
    val groupByOperation = Class.forName(fullyQualifiedName).newInstance().asInstanceOf[UserDefinedGroupByOperation]
    val resultantDataSet = groupedDataset.
      flatMapGroups((key: String, rowItr: Iterator[Row]) => groupByOperation.groupByOperationFunction(key, rowItr))(RowEncoder(newSchema))
    new ManagedDataset(resultantDataSet, inputDataset.metadata)
  }

  //check for columns
  private def validateColumns(dataset: ManagedDataset, groupingColumns: Seq[String]): Unit = {
    val columnsNotPresentInSchema = groupingColumns.diff(dataset.columns)
    if (columnsNotPresentInSchema.nonEmpty) {
      throw new IllegalArgumentException(s"${columnsNotPresentInSchema.mkString(",")} " +
        s"columns, provided in the Grouping columns in manifest xml," +
        s" don't exist in the provided data set!!!")
    }
  }
}
