/*
 * Singleton join-type value that prints as "full_outer" via toString.
 */
package com.ixnevio.xml.binding

  case object Full_outer extends JoinTypeRestriction { override def toString = "full_outer" }
