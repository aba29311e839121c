package com.ixnevio.xml.binding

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
