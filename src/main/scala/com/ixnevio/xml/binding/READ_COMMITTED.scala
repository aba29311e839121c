/*
 * One isolation level; toString gives the same text as the object's name.
 */
package com.ixnevio.xml.binding

case object READ_COMMITTED extends IsolationLevelType { override def toString = "READ_COMMITTED" }
