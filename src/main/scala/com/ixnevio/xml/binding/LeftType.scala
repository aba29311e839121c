/*
 * Singleton join-type value that prints as "left" via toString.
 */
package com.ixnevio.xml.binding

  case object LeftType extends JoinTypeRestriction { override def toString = "left" }
