/*
 * Same shape as MatchingKeysType: a list of key pairs defaulting to empty.
 */
package com.ixnevio.xml.binding

case class TextKeysType(Key: Seq[TextKeyPairType] = Nil)
