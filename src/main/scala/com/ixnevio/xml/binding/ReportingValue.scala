/*
 * Singleton Action whose toString is overridden to print "Reporting" instead of its own name.
 */
package com.ixnevio.xml.binding
case object ReportingValue extends Action {
  override def toString: String = "Reporting"
}
