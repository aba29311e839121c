/*
 * Contract requiring implementers to expose a sequence of ExplodeConfigType entries through
 * Column.
 */
package com.ixnevio.xml.binding

trait ExplodeConfigListTypable {

  def Column: Seq[ExplodeConfigType]
}
