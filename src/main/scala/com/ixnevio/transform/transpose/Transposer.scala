package com.ixnevio.transform.transpose

import com.ixnevio.common.ManagedDataset
import com.ixnevio.transform.explode.RowExploder
import com.ixnevio.xml.enums.ExplodeRelationBetweenColsEnum
import com.ixnevio.xml.{ExplodeTransformationColumnVO, ExplodeTransformationVO, TransposeTransformationVO}
import org.apache.spark.sql.functions._

object Transposer {
  def getTransposedData(transformConfig: TransposeTransformationVO, dataset: ManagedDataset): ManagedDataset = {
    // For each column group, join the group's values and column names into temporary "?"-delimited columns
    val transformedDataset = transformConfig.columnGroups.zipWithIndex
      .foldLeft(dataset) { (ds, groupConfig) =>
        // Example: columns a, b holding 1, 2 give temp_col0 "1?2" and type_temp_col0 "a?b".
        // A null becomes an empty part so that it keeps its place; a "?" inside a value adds an
        // extra part when split.
        ds.withColumn("temp_col" + groupConfig._2, concat_ws("?", groupConfig._1.columns.map(name => coalesce(col(name).cast("string"), lit(""))): _*))
          .withColumn("type_temp_col" + groupConfig._2, lit(groupConfig._1.columns.mkString("?")))
      }
    // A null new column name becomes None.
    val explodeColAndColTypeSeq = transformConfig.columnGroups.zipWithIndex.map { groupConfig =>
      (ExplodeTransformationColumnVO("temp_col" + groupConfig._2, "?", Option(groupConfig._1.newColumnName)),
        ExplodeTransformationColumnVO("type_temp_col" + groupConfig._2, "?", Option(groupConfig._1.transposedColumnTypeColumnName)))
    }
    // Upper-casing makes the setting case-insensitive; a name outside the enum throws
    // NoSuchElementException.
    val transposedColTypeDataset = ExplodeRelationBetweenColsEnum.withName(transformConfig.relationAcrossColumns.toUpperCase) match {
      case ExplodeRelationBetweenColsEnum.INDEPENDENT => getTransposedDatasetWithIndependentCols(transformedDataset, explodeColAndColTypeSeq)
      case ExplodeRelationBetweenColsEnum.MAPPED => getTransposedDatasetWithMappedCols(transformConfig, transformedDataset, explodeColAndColTypeSeq)
    }

    // Removing the temporary columns
    transformConfig.columnGroups.zipWithIndex.foldLeft(transposedColTypeDataset) { (ds, config) =>
      ds.drop("temp_col" + config._2)
        .drop("type_temp_col" + config._2)
    }
  }

  private def getTransposedDatasetWithMappedCols(transformConfig: TransposeTransformationVO, transformedDataset: ManagedDataset,
                                                 explodeColAndColTypeSeq: Seq[(ExplodeTransformationColumnVO, ExplodeTransformationColumnVO)]) = {
    val explodeColTypeSeq = explodeColAndColTypeSeq
      .foldLeft(Seq.empty[ExplodeTransformationColumnVO]) { (explodeConfigSeq, explodeConfigTuple) =>
        // Flattened as value, type for every group, so all columns are exploded in one call.
        explodeConfigSeq ++ Seq(explodeConfigTuple._1, explodeConfigTuple._2)
      }
    val explodeConfig = ExplodeTransformationVO(transformConfig.relationAcrossColumns, explodeColTypeSeq)
    RowExploder.getExplodedData(explodeConfig, transformedDataset)
  }

  private def getTransposedDatasetWithIndependentCols(transformedDataset: ManagedDataset,
                                                      explodeColAndColTypeSeq: Seq[(ExplodeTransformationColumnVO, ExplodeTransformationColumnVO)]) = {
    // Each value column is exploded together with its type column, one group after another
    explodeColAndColTypeSeq
      .foldLeft(transformedDataset) { (mappedDS, explodeColAndColType) =>
        // MAPPED keeps each value paired with its source column name, while separate groups are
        // exploded one after another.
        val explodeColPairConfig = ExplodeTransformationVO(ExplodeRelationBetweenColsEnum.MAPPED.toString, Seq(explodeColAndColType._1, explodeColAndColType._2))
        RowExploder.getExplodedData(explodeColPairConfig, mappedDS)
      }
  }
}
