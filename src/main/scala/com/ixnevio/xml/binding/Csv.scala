/*
 * Defines the csv case of the Type enumeration; toString gives its lowercase name.
 */
package com.ixnevio.xml.binding

case object Csv extends Type { override def toString = "csv" }
