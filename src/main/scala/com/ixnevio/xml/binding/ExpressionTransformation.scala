/*
 * A singleton TypeType value whose toString yields its own name.
 */
package com.ixnevio.xml.binding

case object ExpressionTransformation extends TypeType { override def toString = "ExpressionTransformation" }
