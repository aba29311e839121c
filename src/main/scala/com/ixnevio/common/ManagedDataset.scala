/*
 * Wraps a Spark Row dataset together with a string metadata map. Transformations build a new
 * wrapper around the transformed dataset and carry the metadata along. Actions, grouping calls,
 * column lookups and persist return Spark's own types, so the metadata is dropped after those
 * calls. Joins and unions read the other wrapper's private dataset directly.
 */
package com.ixnevio.common

import org.apache.spark.sql.catalyst.encoders.ExpressionEncoder
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.{ Column, Dataset, Encoder, KeyValueGroupedDataset, RelationalGroupedDataset, Row, functions }
import org.apache.spark.storage.StorageLevel

/**
 * Dataset Wrapper to shadow the transformation functions and
 * return new wrapper pointing to new dataset.
 */
case class ManagedDataset(private val dataset: Dataset[Row], val metadata: Map[String, String]) {

  def count: Long = dataset.count

  def take(n: Int): Array[Row] = dataset.take(n)

  def columns(): Array[String] = dataset.columns

  def select(cols: Column*): ManagedDataset = ManagedDataset(dataset.select(cols: _*), metadata)

  def apply(colName: String): Column = dataset(colName)

  def select(col: String, cols: String*): ManagedDataset = ManagedDataset(dataset.select(col, cols: _*), metadata)

  /**
   * This is the application id of the session's context, so it is the same for every dataset in
   * that session.
   */
  def getSparkJobID(): String = dataset.sparkSession.sparkContext.applicationId

  /**
   * The result is Spark's grouped type, not a wrapper, so the metadata is not carried past this
   * call.
   */
  def groupByKey(groupingFunc: Row => String)(encoder: Encoder[String]): KeyValueGroupedDataset[String, Row] = dataset.groupByKey(groupingFunc)(encoder)

  def schema(): StructType = dataset.schema

  def show(): Unit = {
    dataset.show()
  }

  def show(truncate: Boolean): Unit = {
    dataset.show(truncate)
  }

  def show(numRows: Int, truncate: Boolean): Unit = {
    dataset.show(numRows, truncate)
  }

  def where(exprs: String): ManagedDataset = ManagedDataset(dataset.where(exprs), metadata)

  def where(exprs: Column): ManagedDataset = ManagedDataset(dataset.where(exprs), metadata)

  def drop(col: Column): ManagedDataset = ManagedDataset(dataset.drop(col), metadata)

  def drop(col: String*): ManagedDataset = ManagedDataset(dataset.drop(col: _*), metadata)

  def groupBy(cols: Column*): RelationalGroupedDataset = dataset.groupBy(cols: _*)

  def groupBy(col: String, cols: String*): RelationalGroupedDataset = dataset.groupBy(col, cols: _*)

  def withColumn(columnName: String, col: Column): ManagedDataset = ManagedDataset(dataset.withColumn(columnName, col), metadata)

  /**
   * DataFrameWriter setters change the writer in place, so their return values can be ignored. A
   * null mode, empty options or empty partition list are skipped. Because saveLocation has no
   * default, callers who want the format default must pass arguments by name. With a null
   * saveLocation the path must come from the options.
   */
  def save(format: String = "csv", saveLocation: String, mode: String = "overwrite", options: Map[String, String], partitionCols: Seq[String]) = {
    val dataframeWriter = dataset.write.format(format)
    if (mode != null) dataframeWriter.mode(mode)
    if (null != options && options.nonEmpty) { dataframeWriter.options(options) }
    if (null != partitionCols && partitionCols.nonEmpty) { dataframeWriter.partitionBy(partitionCols: _*) }
    if (null != saveLocation)
      dataframeWriter.save(saveLocation)
    else
      dataframeWriter.save()
  }

  /**
   * Returns the persisted Spark dataset, not a wrapper. Spark marks the dataset itself, so this
   * wrapper sees the cached data too.
   */
  def persist(storageLevel: StorageLevel = StorageLevel.MEMORY_ONLY) = dataset.persist(storageLevel)

  def filter(condition: Column): ManagedDataset = ManagedDataset(dataset.filter(condition), metadata)

  def filter(func: Row => Boolean): ManagedDataset = ManagedDataset(dataset.filter(func), metadata)

  def map(func: Row => Row, encoder: ExpressionEncoder[Row]): ManagedDataset = ManagedDataset(dataset.map(func)(encoder), metadata)

  def mapPartitions(func: Iterator[Row] => Iterator[Row], encoder: Encoder[Row]): ManagedDataset = ManagedDataset(dataset.mapPartitions(func)(encoder), metadata)

  /**
   * Both sequences must be non-empty, or head throws. For example, cols Seq("a", "b") becomes
   * groupBy("a", "b").
   */
  def groupByAndAggregate(cols: Seq[String], aggregatedColumns: Seq[Column]) = ManagedDataset(dataset.groupBy(cols.head, cols.tail: _*)
    .agg(aggregatedColumns.head, aggregatedColumns.tail: _*), metadata)

  /**
   * The result keeps the left side's metadata, and the right side's metadata is discarded.
   */
  def join(rightDataSet: ManagedDataset, joinExprs: Column, joinType: String): ManagedDataset = ManagedDataset(dataset.join(rightDataSet.dataset, joinExprs, joinType), metadata)

  /**
   * Takes the pair as (existing name, new name).
   */
  def withColumnRenamed(columnNames: (String, String)): ManagedDataset = ManagedDataset(dataset.withColumnRenamed(columnNames._1, columnNames._2), metadata)

  def alias(aliasName: String): ManagedDataset = ManagedDataset(dataset.alias(aliasName), metadata)

  def getColumn(columnName: String): Column = dataset.col(columnName)

  def createOrReplaceTempView(viewName: String) = dataset.createOrReplaceTempView(viewName)

  /**
   * split takes a regex, so the delimiter is prefixed with a backslash to match a punctuation
   * delimiter such as "|" literally. For example, "x|y" gives two rows, holding "x" and "y" in the
   * new column. Rows whose source value is null produce no output rows.
   */
  def explodeColumn(columnToExplode: String, newColumnName: String, delimiter: String): ManagedDataset = ManagedDataset(dataset.withColumn(newColumnName, functions.explode(functions.split(functions.col(columnToExplode), "\\" + delimiter))), metadata)

  /**
   * Columns are matched by position, not by name. The result takes the argument's metadata rather
   * than this wrapper's.
   */
  def union(ds: ManagedDataset) = ManagedDataset(dataset.union(ds.dataset), ds.metadata)

}
