/*
 * Singleton join-type value that prints as "right" via toString.
 */
package com.ixnevio.xml.binding

  case object RightType extends JoinTypeRestriction { override def toString = "right" }
