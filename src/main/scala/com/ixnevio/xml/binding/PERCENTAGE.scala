/*
 * Defines the PERCENTAGE tolerance kind; toString yields "PERCENTAGE".
 */
package com.ixnevio.xml.binding

case object PERCENTAGE extends ToleranceTypeType { override def toString = "PERCENTAGE" }
