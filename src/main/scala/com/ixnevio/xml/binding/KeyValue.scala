/*
 * Type value whose string form is "keyValue".
 */
package com.ixnevio.xml.binding

case object KeyValue extends Type {
  override def toString() = "keyValue"
}
