/*
 * Type class that converts loosely typed values into Int, Double, Float, Long, Short or String.
 * Each implicit instance matches on the runtime type of the input. It then applies Scala's numeric
 * narrowing or widening, or parses a String, and otherwise casts directly. The implicit Conversion
 * exposes this as x.castTo[T], which resolves the converter for T at compile time and rejects null
 * before dispatch.
 */
package com.ixnevio.transform.implicits

/**
  * Type class for type conversions
  */

trait TypeConverter[A] {
  def convert(x:Any):A
}

object  TypeConvertor{

  implicit object toint extends TypeConverter[Int]{
    override def convert(x: Any) =
      x match{
        // Truncates toward zero and clamps values out of range, so 3.9 gives 3 and 1e12 gives
        // Int.MaxValue.
        case d: Double => d.toInt
        // A non-numeric or decimal string such as "3.5" throws NumberFormatException.
        case d: String => d.toInt
        // Narrowing keeps the low 32 bits, so 4294967297L becomes 1.
        case d: Long => d.toInt
        case d: Float => d.toInt
        case d: Short => d.toInt
        // An Int reaches this cast unchanged; any other type, such as Byte or Boolean, throws
        // ClassCastException.
        case _ => x.asInstanceOf[Int]
      }
  }

  implicit object todouble extends TypeConverter[Double]{
    override def convert(x: Any) = x match {
      case d: Int => d.toDouble
      case d: String => d.toDouble
      case d: Long => d.toDouble
      case d: Float => d.toDouble
      case d: Short => d.toDouble
      case _ => x.asInstanceOf[Double]
    }

  }

  implicit object tofloat extends TypeConverter[Float]{
    override def convert(x: Any): Float = x match {
      case d: Int => d.toFloat
      case d: String => d.toFloat
      case d: Long => d.toFloat
      case d: Double => d.toFloat
      case d: Short => d.toFloat
      case _=> x.asInstanceOf[Float]
    }
  }

  implicit object tolong extends TypeConverter[Long]{
    override def convert(x: Any): Long = x match {
      case d: Int => d.toLong
      case d: String => d.toLong
      case d: Float => d.toLong
      case d: Double => d.toLong
      case d: Short => d.toLong
      case _=>x.asInstanceOf[Long]
    }
  }

  implicit object toshort extends TypeConverter[Short]{
    override def convert(x: Any): Short = x match {
      case d: Int => d.toShort
      case d: String => d.toShort
      case d: Float => d.toShort
      case d: Double => d.toShort
      case d: Long => d.toShort
      case _=> x.asInstanceOf[Short]
    }
  }

  implicit object tostring extends TypeConverter[String]{
    override def convert(x: Any): String = x.toString
  }

  // Adds castTo[A] to any value; null input throws NullPointerException
  implicit def Conversion(x:Any) = new{
    def castTo[A :TypeConverter]: A = {
      val converter = implicitly[TypeConverter[A]]
      Option(x) match {
        case Some(x) => converter.convert(x)
        case None => throw new NullPointerException
      }
    }
  }
}
