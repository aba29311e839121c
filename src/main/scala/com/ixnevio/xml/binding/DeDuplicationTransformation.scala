/*
 * Declares one TypeType singleton whose toString gives back exactly "DeDuplicationTransformation".
 */
package com.ixnevio.xml.binding

case object DeDuplicationTransformation extends TypeType { override def toString = "DeDuplicationTransformation" }
