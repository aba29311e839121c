/*
 * Pairs one source string with one target string, neither having a default.
 */
package com.ixnevio.xml.binding

case class TextKeyPairType(Source: String, Target: String)
