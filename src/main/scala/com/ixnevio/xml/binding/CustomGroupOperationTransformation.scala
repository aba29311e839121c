/*
 * Declares one TypeType singleton whose toString gives back exactly
 * "CustomGroupOperationTransformation".
 */
package com.ixnevio.xml.binding

case object CustomGroupOperationTransformation extends TypeType { override def toString = "CustomGroupOperationTransformation" }
