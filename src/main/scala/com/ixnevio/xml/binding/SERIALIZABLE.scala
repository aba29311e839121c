/*
 * One isolation level, whose toString returns the same text as its name.
 */
package com.ixnevio.xml.binding

case object SERIALIZABLE extends IsolationLevelType { override def toString = "SERIALIZABLE" }
