package com.ixnevio.transform.filter

import com.ixnevio.common.ManagedDataset
import com.ixnevio.common.logger.Logging.logger
import com.ixnevio.transform.helper.TransformConfig.FilterFuncConfig
import com.ixnevio.transform.helper.TransformHelper._
import com.ixnevio.xml.FilterTransformationVO
import org.apache.spark.sql.Row
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.StructType

object FilterTransformEvaluator {

  /**
    * Filters the dataset with the configured filter expression
    * @param filterConfig - Filter transformation value provided in the configuration
    * @param dataset - dataset on which filter has to applied
    * @return - filtered data
    */
  def getfilterData(filterConfig:FilterTransformationVO,dataset: ManagedDataset):ManagedDataset ={
    // dataRef travels with the generated source into FilterFuncConfig, so both reach
    // convStrToFilterfunc together.
    val dataRef = filterConfig.dataRef
    val schema = dataset.schema

    logger.debug("Filter expression to be applied : "+ filterConfig.expr)
    val filterCondition = createFilterCondition(filterConfig,schema)

    // The condition becomes the body of a Scala function, so it must be a Boolean expression that
    // reads its values from the parameter named row.
    val funcStr = "def filter(row:org.apache.spark.sql.Row):Boolean={ "+filterCondition+" }"
    logger.debug("Generated filter expression function : "+ funcStr)

    val funcDetail = FilterFuncConfig(funcStr,dataRef)

    // The encoder reuses the input schema because filtering drops rows but never changes columns.
    val encoder = RowEncoder(schema)

    logger.info("Started function compilation.")
    // This only builds a closure. convStrToFilterfunc runs later, once per partition, when the
    // dataset is evaluated, so the two log lines around it do not time any compilation.
    val func: Iterator[Row] => Iterator[Row] = convStrToFilterfunc(_,funcDetail)
    logger.info("Function compilation complete.")

    dataset.mapPartitions(func, encoder)

  }

  /**
    *
    * @param filterConfig - Filter transformation value provided in the configuration
    * @param schema - schema of dataset
    * @return - filter expression
    */
  def createFilterCondition(filterConfig: FilterTransformationVO,schema: StructType):String ={

    val datatypeMap = getDataTypeMap(schema)

    getFilterExpr(filterConfig.expr,datatypeMap)
  }

}
