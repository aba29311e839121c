/*
 * One isolation level; its string form matches its name exactly.
 */
package com.ixnevio.xml.binding

case object REPEATABLE_READ extends IsolationLevelType { override def toString = "REPEATABLE_READ" }
