/*
 * Four-value enumeration (MAX, MIN, DROP, ANY), exposed through the Strategy alias.
 */
package com.ixnevio.xml.enums

object DeduplicationStrategyTypes extends Enumeration {

  type Strategy = Value

  val MAX, MIN, DROP, ANY = Value

}
