/*
 * Declares one TypeType singleton whose toString gives back exactly "JoinTransformation".
 */
package com.ixnevio.xml.binding

case object JoinTransformation extends TypeType { override def toString = "JoinTransformation" }
