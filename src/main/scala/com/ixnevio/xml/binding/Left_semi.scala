/*
 * Singleton join-type value that prints as "left_semi" via toString.
 */
package com.ixnevio.xml.binding

  case object Left_semi extends JoinTypeRestriction {
    override def toString = "left_semi"
  }
