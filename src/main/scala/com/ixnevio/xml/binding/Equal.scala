/*
 * A singleton join operator restriction whose text form is "equal".
 */
package com.ixnevio.xml.binding

case object Equal extends JoinOperatorRestriction{
  /**
   * Being a case object, this one shared instance renders as "equal".
   */
  override def toString() = "equal"
}
