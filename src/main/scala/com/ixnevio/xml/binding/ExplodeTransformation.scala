/*
 * Declares one TypeType singleton whose toString gives back exactly "ExplodeTransformation".
 */
package com.ixnevio.xml.binding

case object ExplodeTransformation extends TypeType { override def toString = "ExplodeTransformation" }
