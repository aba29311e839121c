/*
 * Defines Transform as a singleton Action value, distinct from Export when matched.
 */
package com.ixnevio.xml.binding

case object Transform extends Action
