/*
 * Wraps a sequence of TransformationType entries, which is empty unless given.
 */
package com.ixnevio.xml.binding

case class TransformationsType(Transformation: Seq[TransformationType] = Nil)
