/*
 * Pairs source and target numeric keys given as strings, with an optional tolerance that is absent
 * unless supplied.
 */
package com.ixnevio.xml.binding

case class NumericKeyPairType(Source: String,
                              Target: String,
                              Tolerance: Option[Tolerance] = None)
