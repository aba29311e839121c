/*
 * Singleton join-type value that prints as "left_anti" via toString.
 */
package com.ixnevio.xml.binding

  case object Left_anti extends JoinTypeRestriction {
    override def toString = "left_anti"
  }
