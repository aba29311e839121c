/*
 * Compiles three rule expressions into row predicates, reads a headed CSV with inferred column
 * types, and shows only the rows that pass every rule. Each rule string goes through
 * FilterTransformEvaluator to get a condition, which is wrapped with imports into a filter
 * method's source and turned into a function by TransformHelper. The compiled rule map is built
 * first and then passed to applyRules, which runs once per partition.
 */
package com.ixnevio.main

import com.ixnevio.common.SparkContextProvider
import com.ixnevio.transform.filter.FilterTransformEvaluator
import com.ixnevio.transform.helper.{TransformConfig, TransformHelper}
import com.ixnevio.xml
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.types.{IntegerType, StringType, StructField, StructType}
import org.apache.spark.sql.Row

import scala.collection.Iterator

object delete_validation extends App with SparkContextProvider {

  val rules=Map("Rule1"->"${age} > 20","Rule2"->"${sal} > 2000","Rule3"->"${city} in (\"Mumbai\", \"Delhi\", \"India\")")
  val schema= StructType(Array(StructField("name",StringType,true), StructField("age",IntegerType,true),
    StructField("sal",IntegerType,true), StructField("city",StringType,true)))

  // compile each rule expression into a row predicate
  println("Compiling rules")
  val ruleSet = rules.keys.foldLeft(Map[String,Row=>Boolean]())((acc:Map[String,Row=>Boolean], key:String) => {
    val filterCondition=FilterTransformEvaluator.createFilterCondition(xml.FilterTransformationVO(rules.get(key).get,"DATAREF1"),schema)
    val funcStr = TransformHelper.getAllImportsString + s"def filter(row:org.apache.spark.sql.Row):Boolean={ $filterCondition }"
    val func : Row => Boolean = TransformHelper.convStrToValidatefunc(TransformConfig.FilterFuncConfig(funcStr, "DATAREF1"))
    acc + (key->func)
  })

  val dataset=spark.read.option("header", "true").option("inferSchema","true").csv("C:\\Users\\jdoe\\Desktop\\Latest_develop_pull\\open-bank-fluid-data\\app\\src\\test\\resources\\expressionTestFile")

  def applyRules(itr: Iterator[Row], ruleSet:Map[String,Row=>Boolean]): Iterator[Row]={
    itr.filter( (row:Row) => {
      // The fold calls every rule even after one fails, so each failed rule is printed: a row with
      // age 25 and sal 1500 prints Rule2 and is dropped.
      val ruleSetResult = ruleSet.keys.foldLeft(true)( (acc:Boolean, ruleKey:String) => {
        val rule = ruleSet.get(ruleKey).get
        val ruleResult = rule(row)
        if (!ruleResult) println("Failed rule "+ruleKey)
        ruleResult && acc
      } )
      ruleSetResult
    })
  }

  // Result rows are encoded with the declared schema, not the one inferred from the CSV.
  dataset.mapPartitions(applyRules(_,ruleSet))(RowEncoder.apply(schema)).show()

}
