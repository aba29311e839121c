package com.ixnevio.transform.implicits

/**
  * Type class for type conversions
  */

trait TypeConverter[A] {
  def convert(x:Any):A
}

object  TypeConvertor{

  /**
   * Double and Float truncate toward zero (3.9 -> 3) and clamp to the Int range. Long wraps
   * (4294967297L -> 1). A String such as "3.5" throws NumberFormatException. Any other boxed type,
   * such as Byte, fails the final cast.
   */
  implicit object toint extends TypeConverter[Int]{
    override def convert(x: Any) =
      x match{
        case _:Double => x.asInstanceOf[Double].toInt
        case _:String => x.asInstanceOf[String].toInt
        case _:Long => x.asInstanceOf[Long].toInt
        case _:Float => x.asInstanceOf[Float].toInt
        case _:Short => x.asInstanceOf[Short].toInt
        case _ => x.asInstanceOf[Int]
      }
  }

  implicit object todouble extends TypeConverter[Double]{
    override def convert(x: Any) = x match {
      case _:Int => x.asInstanceOf[Int].toDouble
      case _:String => x.asInstanceOf[String].toDouble
      case _:Long => x.asInstanceOf[Long].toDouble
      case _:Float => x.asInstanceOf[Float].toDouble
      case _:Short => x.asInstanceOf[Short].toDouble
      case _ => x.asInstanceOf[Double]
    }

  }

  implicit object tofloat extends TypeConverter[Float]{
    override def convert(x: Any): Float = x match {
      case _:Int=> x.asInstanceOf[Int].toFloat
      case _:String=> x.asInstanceOf[String].toFloat
      case _:Long=> x.asInstanceOf[Long].toFloat
      case _:Double=> x.asInstanceOf[Double].toFloat
      case _:Short=> x.asInstanceOf[Short].toFloat
      case _=> x.asInstanceOf[Float]
    }
  }

  /**
   * Fractions truncate (-2.7 -> -2). Strings must be whole numbers.
   */
  implicit object tolong extends TypeConverter[Long]{
    override def convert(x: Any): Long = x match {
      case _:Int=> x.asInstanceOf[Int].toLong
      case _:String=> x.asInstanceOf[String].toLong
      case _:Float=> x.asInstanceOf[Float].toLong
      case _:Double => x.asInstanceOf[Double].toLong
      case _:Short=> x.asInstanceOf[Short].toLong
      case _=>x.asInstanceOf[Long]
    }
  }

  /**
   * Narrowing wraps modulo 65536, e.g. 70000 -> 4464.
   */
  implicit object toshort extends TypeConverter[Short]{
    override def convert(x: Any): Short = x match {
      case _:Int=> x.asInstanceOf[Int].toShort
      case _:String=> x.asInstanceOf[String].toShort
      case _:Float=> x.asInstanceOf[Float].toShort
      case _:Double=> x.asInstanceOf[Double].toShort
      case _:Long=> x.asInstanceOf[Long].toShort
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
