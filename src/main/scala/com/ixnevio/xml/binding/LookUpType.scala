/*
 * Holds a sequence of lookup keys, which is empty when none are given.
 */
package com.ixnevio.xml.binding

case class LookUpType(LookUpKeys: Seq[LookUpKeysType] = Nil)
