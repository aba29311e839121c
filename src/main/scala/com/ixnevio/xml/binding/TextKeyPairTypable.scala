/*
 * Declares a pair of strings, a source and a target.
 */
package com.ixnevio.xml.binding


trait TextKeyPairTypable {
  def Source: String
  def Target: String
}
