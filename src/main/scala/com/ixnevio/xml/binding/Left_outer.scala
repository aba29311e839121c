/*
 * Singleton join-type value that prints as "left_outer" via toString.
 */
package com.ixnevio.xml.binding

  case object Left_outer extends JoinTypeRestriction { override def toString = "left_outer" }
