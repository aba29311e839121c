/*
 * Holds a sequence of source-to-target text key pairs, empty by default.
 */
package com.ixnevio.xml.binding

case class MatchingKeysType(Key: Seq[TextKeyPairType] = Nil)
