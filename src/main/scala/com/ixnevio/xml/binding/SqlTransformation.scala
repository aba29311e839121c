/*
 * Declares one TypeType singleton whose toString gives back exactly "SqlTransformation".
 */
package com.ixnevio.xml.binding

case object SqlTransformation extends TypeType { override def toString = "SqlTransformation" }
