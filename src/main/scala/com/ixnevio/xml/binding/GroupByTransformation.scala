/*
 * Declares one TypeType singleton whose toString gives back exactly "GroupByTransformation".
 */
package com.ixnevio.xml.binding

case object GroupByTransformation extends TypeType { override def toString = "GroupByTransformation" }
