/*
 * Holds explode column configurations as a sequence that defaults to empty when no Column elements
 * are given.
 */
package com.ixnevio.xml.binding

case class ExplodeConfigListType(Column: Seq[ExplodeConfigType] = Nil) extends ExplodeConfigListTypable
