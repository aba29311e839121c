/*
 * Abstract contract requiring implementers to expose their column list as plain strings.
 */
package com.ixnevio.xml.binding

trait ColumnListTypable {

  def Column: Seq[String]
}
