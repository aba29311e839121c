/*
 * Singleton join-type value that prints as "right_outer" via toString.
 */
package com.ixnevio.xml.binding

  case object Right_outer extends JoinTypeRestriction { override def toString = "right_outer" }
