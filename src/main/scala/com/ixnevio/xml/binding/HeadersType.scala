/*
 * Holds a sequence of HeaderType entries, empty when none are given.
 */
package com.ixnevio.xml.binding

case class HeadersType(header: Seq[HeaderType] = Nil)
