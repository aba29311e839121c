/*
 * Holds an ordered sequence of numeric key pairs, empty when none are given.
 */
package com.ixnevio.xml.binding

case class NumericKeysType(Key: Seq[NumericKeyPairType] = Nil)
