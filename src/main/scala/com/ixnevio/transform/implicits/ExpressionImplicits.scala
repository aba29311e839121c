/*
 * Enriches ManagedDataset with chainable transformation methods. Each method passes the wrapped
 * dataset and its configuration object to a dedicated evaluator and returns that evaluator's
 * resulting ManagedDataset. Importing ExpressionImplicits._ lets callers write pipelines such as
 * ds.filterData(f).transformData(e). The wrapper holds no state of its own, so which sequences of
 * calls are valid is decided by the evaluators. Methods that combine datasets take the other
 * inputs as arguments.
 */
package com.ixnevio.transform.implicits

import com.ixnevio.common.ManagedDataset
import com.ixnevio.transform.deduplication.DuplicateRowMarker
import com.ixnevio.transform.explode.RowExploder
import com.ixnevio.transform.expressions.ExprTransformEvaluator
import com.ixnevio.transform.filter.FilterTransformEvaluator
import com.ixnevio.transform.groupby.GroupByTransformEvaluator
import com.ixnevio.transform.join.JoinTransformEvaluator
import com.ixnevio.transform.lookup.LookUpTransformEvaluator
import com.ixnevio.transform.transpose.Transposer
import com.ixnevio.transform.userDefinedGroupByOperation.UserDefinedGroupByOperationExecutor
import com.ixnevio.xml._

object ExpressionImplicits {

  implicit class transformDataset(dataset1: ManagedDataset ) {

    def transformData(exprConfig :ExpressionTransformationVO):ManagedDataset = {
      ExprTransformEvaluator.getTransformData(exprConfig,dataset1)
    }

    def filterData(filterConfig:FilterTransformationVO):ManagedDataset = {
      FilterTransformEvaluator.getfilterData(filterConfig,dataset1)
    }

    def dropDuplicates(deDuplicationConfig:DeduplicationTransformationVO):ManagedDataset = {
      DuplicateRowMarker.deDuplicateData(deDuplicationConfig, dataset1 )
    }

    /**
     * The receiver is passed to the evaluator ahead of dataset2, so a.joinData(b, vo) and
     * b.joinData(a, vo) put the datasets in opposite positions.
     */
    def joinData(dataset2 : ManagedDataset ,joinVO :JoinTransformationVO):ManagedDataset ={
      JoinTransformEvaluator.getJoinedData(joinVO, dataset1, dataset2)
    }

    def groupByData(groupByConfig : GroupByTransformationVO):ManagedDataset = {
      GroupByTransformEvaluator.getGroupByData(groupByConfig,dataset1)
    }

    def explodeData(explodeConfig:ExplodeTransformationVO) : ManagedDataset = {
      RowExploder.getExplodedData(explodeConfig,dataset1)
    }

    def transposeData(transformConfig : TransposeTransformationVO):ManagedDataset = {
      Transposer.getTransposedData(transformConfig, dataset1)
    }

    /**
     * The configuration is this method's second parameter, but the evaluator takes it first, then
     * the receiver, then the lookup datasets keyed by String.
     */
    def lookUpData(lookUpDSMap : Map[String,ManagedDataset],lookUpConfig : LookUpTransformationVO) : ManagedDataset ={
      LookUpTransformEvaluator.getLookUpData(lookUpConfig, dataset1, lookUpDSMap)
    }

    def groupByAndPerformCustomOperation(customGroupByTransformationVO: CustomGroupByTransformationVO): ManagedDataset = {
      UserDefinedGroupByOperationExecutor.performCustomOperationOnGroupedData(dataset1, customGroupByTransformationVO)
    }
  }
}
