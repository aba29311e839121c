/*
 * Singleton Action with no fields; as a case object, its default toString yields "Reconcile".
 */
package com.ixnevio.xml.binding
case object Reconcile extends Action
