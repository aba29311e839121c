/*
 * Standalone app that reads a headed CSV with inferred types and rewrites each row's "Event Type
 * Code" per "Root Order ID" group. "Modify" becomes "MEMR" when any row in the group has "order_"
 * equal to "Route", else "MEOM". "New" becomes "MENO" and "Route" becomes "MEOR". The rewritten
 * rows keep the input schema.
 */
package com.ixnevio.transform

import com.ixnevio.common.SparkContextProvider
import org.apache.spark.sql.catalyst.encoders.RowEncoder
import org.apache.spark.sql.{Encoders, Row}

object test extends App with SparkContextProvider {

  val ds = spark.read.option("header", "true").option("inferSchema", "true").csv("C:\\Users\\jdoe\\Desktop\\test.csv")
  ds.show()
  val schema = ds.schema
  /**
   * Null string fields become empty strings before grouping; the ID is turned into a string key.
   */
  val ds2 = ds.na.fill("").groupByKey(row => row.getAs[Any]("Root Order ID").toString)(Encoders.STRING).flatMapGroups {
    case (key, itr) =>
      val seq = itr.toSeq
      val (routeRecordSeq, nonRouteRecordSeq) = seq.partition(row => row.getAs[String]("order_") == "Route")
      var modifyEventTypeCode = "MEOM"
      if (routeRecordSeq != null && routeRecordSeq.nonEmpty) {
        modifyEventTypeCode = "MEMR"
      }
        seq.map { row =>
          // A code other than these three throws a MatchError.
          row.getAs[String]("Event Type Code").toString match {
            case "Modify" =>
              alterModifyEventTypeCode(modifyEventTypeCode, row)
            case "New" =>
              alterNewEventtypeCode(row)
            case "Route" =>
              routeAlterEventTypeCode(row)
          }
        }

  }(RowEncoder(schema))
  ds2.show()

  private def routeAlterEventTypeCode(row: Row) = {
    val rowSeq = row.toSeq
    val eventCode = "MEOR"
    val eventTypeCodeIndex = row.fieldIndex("Event Type Code")
    val (colRow1, colRow2) = rowSeq.splitAt(eventTypeCodeIndex)
    // splitAt leaves the code field at the head of the second half, and tail drops it so the new
    // code takes its place: for example, (a, Route, b) split at 1 gives (a) and (Route, b),
    // producing (a, MEOR, b).
    Row.fromSeq((colRow1 :+ eventCode) ++ colRow2.tail)
  }

  private def alterNewEventtypeCode(row: Row) = {
    val rowSeq = row.toSeq
    val eventCode = "MENO"
    val eventTypeCodeIndex = row.fieldIndex("Event Type Code")
    val (colRow1, colRow2) = rowSeq.splitAt(eventTypeCodeIndex)
    Row.fromSeq((colRow1 :+ eventCode) ++ colRow2.tail)
  }

  private def alterModifyEventTypeCode(modifyEventTypeCode: String, row: Row) = {
    val rowSeq = row.toSeq
    val eventTypeCodeIndex = row.fieldIndex("Event Type Code")
    val (colRow1, colRow2) = rowSeq.splitAt(eventTypeCodeIndex)
    Row.fromSeq((colRow1 :+ modifyEventTypeCode) ++ colRow2.tail)
  }
}
