package com.ixnevio.transform.helper

import java.sql.{Date, Timestamp}
import java.text.SimpleDateFormat

import scala.util.{Failure, Success, Try}

/**
  * This object contains conversion helpers for arbitrary values
  */
object ExpressionHelper {


  /**
    * An implicit implementation to support additional conversion methods
    *
    * @param str input value
    */

  implicit class Converter(str: Any) {

    /**
      *
      * @param fromFormat format of current string
      * @param toFormat   required return format
      * @return the reformatted string, or null when the input is null
      */
    def toTimeStampFormat(fromFormat: String, toFormat: String): String = {
      // A new SimpleDateFormat is built on every call because instances are not thread-safe. The
      // value is parsed with fromFormat and written with toFormat.
      val timestamp = Try {
        val targetFormat = new java.text.SimpleDateFormat(toFormat)
        val parsedDate = new java.text.SimpleDateFormat(fromFormat).parse(str.asInstanceOf[String])
        targetFormat.format(parsedDate)
      } match {
        case Success(value) => Some(value)
        case Failure(e) => e match {
          // Only a null input maps to null. Parse errors, and null errors from any other cause,
          // are rethrown.
          case exp: NullPointerException if str == null => None
          case exp: Exception => throw exp
        }
      }
      timestamp.orNull
    }

    /**
      *
      * @param fromFormat current date format
      * @return initialized date
      */
    def toDate(fromFormat: String): Date = Option(str) match {
      case None => null
      // A parse failure is rethrown unchanged, usually as ParseException. A non-String input
      // throws ClassCastException.
      case Some(value) => Try(new Date(new SimpleDateFormat(fromFormat).parse(value.asInstanceOf[String]).getTime)) match {
        case Success(value) => value
        case Failure(fail) => throw fail
      }
    }

    /**
      *
      * @return return string format
      */
    def convertToString = Option(str) match {
      case None => null
      case Some(value) => value.toString
    }

    /**
      *
      * @return returns integer format
      */
    def convertToInt = Option(str) match {
      // The result type is Any, because one branch is null and the others are Int.
      case None => null
      case Some(value) => value match {
        // Doubles and floats truncate toward zero, so 3.9 gives 3 and -3.9 gives -3. Longs wrap on
        // overflow, so 4294967297L gives 1.
        case d: Double => d.toInt
        // Strings must hold an integer literal. "3.5" or "abc" throw NumberFormatException.
        case d: String => d.toInt
        case d: Long => d.toInt
        case d: Float => d.toInt
        case d: Short => d.toInt
        // Other types, such as BigDecimal, throw ClassCastException here.
        case _ => value.asInstanceOf[Int]
      }
    }

    /**
      *
      * @return return double format
      */
    def convertToDouble = Option(str) match {
      case None => null
      case Some(value) => value match {
        case d: Int => d.toDouble
        case d: String => d.toDouble
        case d: Long => d.toDouble
        case d: Float => d.toDouble
        case d: Short => d.toDouble
        // Other types, such as BigDecimal, throw ClassCastException here.
        case _ => value.asInstanceOf[Double]
      }
    }

    /**
      *
      * @return returns long format
      */
    def convertToLong = Option(str) match {
      case None => null
      case Some(value) => value match {
        case d: Int => d.toLong
        case d: String => d.toLong
        // Fractions are truncated toward zero, so 7.8 gives 7.
        case d: Double => d.toLong
        case d: Float => d.toLong
        case d: Short => d.toLong
        case _ => value.asInstanceOf[Long]
      }
    }

    /**
      *
      * @param fromFormat current timestamp format
      * @return return timeStamp format
      */
    def toTimeStamp(fromFormat: String) = Option(str) match {
      case None => null
      case Some(value) => Try(new Timestamp(new SimpleDateFormat(fromFormat).parse(value.asInstanceOf[String]).getTime)) match {
        case Success(value) => value
        case Failure(fail) => throw fail
      }
    }

    /**
      *
      * @param value default value to be used when current value is null
      * @tparam T type of the default value
      * @return current value, or the default when it is null
      */
    def ifNullThen[T](value: T): T = {
      // Option(null) is None, so only a null input takes the default. Other values pass through
      // unchanged.
      Option(str) match {
        case Some(x) => x
        case None => value
      }
    }.asInstanceOf[T]

    /**
      *
      * @param t   current expression
      * @tparam T type of current expression
      * @return manifest of the expression's type
      */
    def manOf[T: Manifest](t: T): Manifest[T] = manifest[T]

    /**
      *
      * @param a first expression
      * @param b second expression
      * @tparam T type of first expression
      * @tparam U type of second expression
      * @return true when both types are the same
      */
    def sameType[T, U](a: T, b: U)(implicit evidence: T =:= U) = true

    // Not implemented yet

    def dateAdd(startDate: Date, days: Int) = ???

    def dateSub(startDate: Date, days: Int) = ???

    def dateDiff(endDate: String, startDate: String) = ???

    def dayOfMonth(date: String) = ???

    def dayOfYear(date: String) = ???

    def fromUTCTimestamp(timeStamp: Timestamp) = ???

    def toUTCTimetamp(timestamp: Timestamp) = ???

    def lastDay(date: String) = ???

    def nextDay(date: String) = ???

    def month(date: String) = ???

    def weekOfYear(date: String) = ???


  }

}
