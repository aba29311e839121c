/*
 * Defines Export as a singleton Action value that code can match on directly.
 */
package com.ixnevio.xml.binding

case object Export extends Action
