/*
 * Declares one TypeType singleton whose toString gives back exactly "LookUpTransformation".
 */
package com.ixnevio.xml.binding

case object LookUpTransformation extends TypeType { override def toString = "LookUpTransformation" }
