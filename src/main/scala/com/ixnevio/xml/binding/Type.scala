package com.ixnevio.xml.binding

object Type {
  /**
    * Create an instance of an enumeration from the string representation of the enumeration value
    * @param value string representation of the enumeration value to construct an instance from
    * @param scope XML namespace and prefix bindings in effect
    * @param fmt format used to construct an instance from the string representation
    * @return instance of an enumeration
    */
  def fromString(value: String, scope: scala.xml.NamespaceBinding)(implicit fmt: scalaxb.XMLFormat[Type]): Type =
    // Parses the raw string as a bare XML text node.
    fmt.reads(scala.xml.Text(value), Nil) match {
      case Right(x: Type) => x
      // A Left parse error, or a Right holding a non-Type value, becomes a RuntimeException naming
      // the input.
      case x => throw new RuntimeException(s"fromString returned unexpected value $x for input $value")
    }
}
trait Type

/**
 * Each toString gives the lowercase name, not the object's own name.
 */
case object Json extends Type {
  override def toString(): String = "json"
}

case object Parquet extends Type {
  override def toString(): String = "parquet"
}

case object Xml extends Type {
  override def toString(): String = "xml"
}

case object Excel extends Type {
  override def toString(): String = "excel"
}
