/*
 * Turns delimited string columns of a ManagedDataset into extra rows. getExplodedData first checks
 * that every configured column exists, then picks a mode from the relation setting. INDEPENDENT
 * mode explodes each column in turn through ManagedDataset.explodeColumn. MAPPED mode splits each
 * column, joins the pieces position by position into '?'-separated strings, explodes once into
 * temp_col, and splits temp_col back into the new columns by index.
 */
package com.ixnevio.transform.explode

import com.ixnevio.common.ManagedDataset
import com.ixnevio.xml.{ExplodeTransformationColumnVO, ExplodeTransformationVO}
import com.ixnevio.xml.enums.ExplodeRelationBetweenColsEnum
import org.apache.spark.sql.Column
import org.apache.spark.sql.functions._

import scala.language.postfixOps

object RowExploder {

  def getExplodedData(explodeConfig: ExplodeTransformationVO, dataset: ManagedDataset): ManagedDataset = {

    validateExplodeConfigColumns(explodeConfig, dataset)

    // withName throws NoSuchElementException when the upper-cased setting names no enum value.
    ExplodeRelationBetweenColsEnum.withName(explodeConfig.relationAcrossColumns.toUpperCase) match {

      case ExplodeRelationBetweenColsEnum.INDEPENDENT => getExplodedDatasetWithIndependentCols(explodeConfig, dataset)

      case ExplodeRelationBetweenColsEnum.MAPPED => getExplodedDatasetWithMappedCols(explodeConfig, dataset)
    }
  }

  private def validateExplodeConfigColumns(explodeConfig: ExplodeTransformationVO, dataset: ManagedDataset): Unit = {
    // Collects every missing column first, so a single exception lists all of them.
    val columnsNotPresentInSchema = explodeConfig.columnsToExplode.filter(col => !dataset.columns.contains(col.columnToExplode))

    if (columnsNotPresentInSchema.nonEmpty) {
      throw new IllegalArgumentException(s"""The \'${columnsNotPresentInSchema.map(_.columnToExplode).mkString(",")}\' columns are not present in the given dataset.""")
    }
  }

  private def getExplodedDatasetWithMappedCols(explodeConfig: ExplodeTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    val zippedColumns = getZippedColumns(explodeConfig)
    val datasetWithExplodedRows: ManagedDataset = dataset.withColumn("temp_col", explode(zippedColumns))
    getDatasetWithNewCols(explodeConfig, datasetWithExplodedRows).drop("temp_col")
  }

  private def getExplodedDatasetWithIndependentCols(explodeConfig: ExplodeTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    explodeConfig.columnsToExplode.foldLeft(dataset) {
      (dataset, explodeConfigColumn) => addExplodedColumn(dataset, explodeConfigColumn)
    }
  }

  /**
   * Item i of columnsToExplode reads element i of temp_col split on '?'. Every column in this mode
   * therefore needs newColumnName, because .get fails on None.
   */
  private def getDatasetWithNewCols(explodeConfig: ExplodeTransformationVO, datasetWithExplodedRows: ManagedDataset): ManagedDataset = {
    (explodeConfig.columnsToExplode zipWithIndex).foldLeft(datasetWithExplodedRows)((dataset, explodeColumnConfigWithIndex) =>
      dataset.withColumn(explodeColumnConfigWithIndex._1.newColumnName.get,
        split(col("temp_col"), "\\?").getItem(explodeColumnConfigWithIndex._2)))
  }

  private def getZippedColumns(explodeConfig: ExplodeTransformationVO): Column = {
    // The fold starts from an empty array, so the first zip returns the first split column
    // unchanged. The backslash makes a single-character delimiter match literally in the regex.
    explodeConfig.columnsToExplode.foldLeft(lit(Array.empty[String]))((col1, explodeColumnConfig) =>
      zipColumns(col1, split(col(explodeColumnConfig.columnToExplode), "\\" + explodeColumnConfig.delimiter)))
  }

  private def addExplodedColumn(dataset: ManagedDataset, explodeConfig: ExplodeTransformationColumnVO): ManagedDataset = {
    // A missing new name is passed on as an empty string.
    val newColumnName: String = explodeConfig.newColumnName.getOrElse("")
    dataset.explodeColumn(explodeConfig.columnToExplode, newColumnName, explodeConfig.delimiter)
  }

  // Zips two array columns element-wise, joining each pair of entries with '?' separators
  def zipColumns(col1: Column, col2: Column): Column = {
    val zip = udf((xs: Seq[String], ys: Seq[String]) => {
      (xs, ys) match {
        case (x, y) if ((x == null || x.isEmpty) && (y == null || y.isEmpty)) => Seq("")
        case (x, y) if (x.nonEmpty && (y == null || y.isEmpty)) => x
        case (x, y) if (y.nonEmpty && (x == null || x.isEmpty)) => y
        // Pads each pair with '?' so every column lands at a fixed position. For example, x=[a,b]
        // and y=[1] give a?1 and b?. Zipping that result with [p,q] gives a maximum count of 1,
        // which yields a?1?p and b??q; both split to three parts.
        case (x, y) if (y.nonEmpty && x.nonEmpty) => {
          val zippedSeq: Seq[(String, String)] = x zipAll(y, "", "")
          val (maxXCountDelim, maxYCountDelim) = zippedSeq.foldLeft((0, 0))((maxVal, col) => ((maxVal._1 max col._1.count(_ == '?')), (maxVal._2 max col._2.count(_ == '?'))))
          val maxValue = maxXCountDelim max maxYCountDelim
          zippedSeq map (col => col._1 + (0 to (maxValue - (col._1.count(_ == '?') max col._2.count(_ == '?')))).foldLeft("")((str, id) => str + '?') + col._2)
        }
      }
    })
    zip(col1, col2)
  }
}
