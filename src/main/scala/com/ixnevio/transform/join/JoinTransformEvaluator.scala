/*
 * Joins two managed datasets as described by a join transformation object. Column names present in
 * both inputs are collected first. On each side those columns are renamed by prefixing that side's
 * data reference and an underscore, so the joined result has no ambiguous names. The configured
 * join keys are then remapped to the new names and combined into one conjunctive condition. That
 * condition and the join type drive a join of the two aliased datasets.
 */
package com.ixnevio.transform.join

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging
import com.ixnevio.reconciliation.holder.Schema
import com.ixnevio.xml.JoinTransformationVO
import com.ixnevio.xml.enums.JoinOperatorEnum
import org.apache.spark.sql.functions.lit
import org.apache.spark.sql.Column

import scala.util.{Failure, Success, Try}

object JoinTransformEvaluator {

  def getJoinedData(joinVO: JoinTransformationVO, dataset1: ManagedDataset, dataset2: ManagedDataset): ManagedDataset = {

    val dataSet1Schema: Schema = new Schema(dataset1.schema)

    val duplicateColNameSeq = getDuplicateColumnNameSeq(dataset2, dataSet1Schema)

    // Both sides are renamed from the same duplicate list; with references "a" and "b" and a
    // shared "id", dataset1 gets "a_id" and dataset2 gets "b_id".
    val renamedDataset1 = appendPrefixToCommonDatasetColumns(dataset1, duplicateColNameSeq, joinVO.dataReference1)
    val renamedDataset2 = appendPrefixToCommonDatasetColumns(dataset2, duplicateColNameSeq, joinVO.dataReference2)

    // Keys must be remapped after renaming, because the original shared names no longer exist in
    // either dataset.
    val joinColumns: Seq[(String, String, JoinOperatorEnum.Value)] = getJoinColumns(joinVO, duplicateColNameSeq)
    val columnCondition: Column = getJoinCondition(joinColumns, renamedDataset1, renamedDataset2)

    Logging.logger.debug("Join Type : " + joinVO.joinType.toString)
    Logging.logger.debug("Join keys : " +
      joinColumns.map(key => "LHS_KEY : " + key._1 + ", " + "RHS_KEY : " + key._2))
    renamedDataset1.alias(joinVO.dataReference1).join(renamedDataset2.alias(joinVO.dataReference2),
      columnCondition, joinVO.joinType.toString)
  }

  private def getJoinColumns(joinVO: JoinTransformationVO, duplicateColNameSeq: Seq[String]) = {
    joinVO.joinColumns.map(joinColumnNames => {
      val (leftSideKey: String, rightSideKey: String, operator) = joinColumnNames

      val leftSideKeyName = getColumnName(duplicateColNameSeq, leftSideKey, joinVO.dataReference1)

      val rightSideKeyName = getColumnName(duplicateColNameSeq, rightSideKey, joinVO.dataReference2)

      (leftSideKeyName, rightSideKeyName, operator)
    })
  }

  private def getColumnName(duplicateColNameSeq: Seq[String], key: String, prefix: String) = {
    // Only shared names get the prefix; a key present on one side only, such as "amount", is kept
    // unchanged.
    if (duplicateColNameSeq.contains(key)) prefix + "_" + key else key
  }

  private def getDuplicateColumnNameSeq(dataset2: ManagedDataset, dataSet1Schema: Schema) = {
    // Duplicates are collected in dataset2's field order, with each name checked once against the
    // first schema.
    dataset2.schema.fields.map(_.name)
      .foldLeft(Seq.empty[String])((sameColumnNameSeq, columnName) => {
        checkDataset2ColumnPresenceInDataset1(dataSet1Schema, sameColumnNameSeq, columnName)
      })
  }

  // A column counts as duplicate when the lookup in the first schema succeeds
  private def checkDataset2ColumnPresenceInDataset1(dataSet1Schema: Schema, sameColumnNameSeq: Seq[String], columnName: String) = {
    Try(dataSet1Schema.fieldNameAndDataTypeMap(columnName)) match {
      case Success(_) => sameColumnNameSeq :+ columnName
      // Any failure of the lookup counts as the name being absent, so the sequence is returned
      // unchanged.
      case Failure(exception) => sameColumnNameSeq
    }
  }

  private def appendPrefixToCommonDatasetColumns(dataset1: ManagedDataset, duplicateColNameSeq: Seq[String], prefix: String) = {
    duplicateColNameSeq.foldLeft(dataset1)((dataset, columnName) => {
      dataset.withColumnRenamed((columnName, prefix + "_" + columnName))
    })
  }

  private def getJoinCondition(joinColumns: Seq[(String, String, JoinOperatorEnum.Value)], dataset1: ManagedDataset, dataset2: ManagedDataset): Column = {
    // Starting from a literal true lets every key be ANDed the same way; with no join columns the
    // condition stays true and every row pair matches.
    joinColumns.foldLeft(lit(true))((columnCondition, joinColumn) => {
      columnCondition && applyOperatorOnKeys(joinColumn._3, joinColumn._1, joinColumn._2, dataset1, dataset2)
    })
  }

  private def applyOperatorOnKeys(operator: JoinOperatorEnum.Value, columnName1: String, columnName2: String, dataset1: ManagedDataset, dataset2: ManagedDataset): Column = {
    operator match {
      case JoinOperatorEnum.equal => dataset1.getColumn(columnName1) === dataset2.getColumn(columnName2)
      // Only equality is handled; any other operator throws here while the condition is built,
      // before the join runs.
      case _ => throw new IllegalArgumentException("The \'" + operator + "\' operator is not supported currently.")
    }
  }
}
