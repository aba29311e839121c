/*
 * Holds the date key pairs to compare, with an empty sequence by default.
 */
package com.ixnevio.xml.binding

case class DateKeysType(Key: Seq[DateKeyPairType] = Nil)
