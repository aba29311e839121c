/*
 * Declares one TypeType singleton whose toString gives back exactly "TransposeTransformation".
 */
package com.ixnevio.xml.binding

case object TransposeTransformation extends TypeType { override def toString = "TransposeTransformation" }
