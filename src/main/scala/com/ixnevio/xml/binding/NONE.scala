/*
 * One isolation level, whose string form is exactly its own name.
 */
package com.ixnevio.xml.binding

case object NONE extends IsolationLevelType { override def toString = "NONE" }
