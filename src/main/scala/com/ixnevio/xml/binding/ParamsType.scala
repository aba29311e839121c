/*
 * Holds an ordered sequence of ParamType entries, empty by default.
 */
package com.ixnevio.xml.binding

case class ParamsType(param: Seq[ParamType] = Nil)
