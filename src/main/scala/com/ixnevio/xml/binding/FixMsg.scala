/*
 * Type value whose string form is "fixMsg".
 */
package com.ixnevio.xml.binding

case object FixMsg extends Type {
  override def toString() = "fixMsg"
}
