package com.ixnevio.xml.binding

import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * Both ends are required strings; only TextKeyWithAttribute adds attributes.
 */
trait TextKeyPairTypable {
  def Source: String
  def Target: String
}
