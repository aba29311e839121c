/*
 * Another singleton TypeType case that prints its name through toString.
 */
package com.ixnevio.xml.binding

case object FilterTransformation extends TypeType { override def toString = "FilterTransformation" }
