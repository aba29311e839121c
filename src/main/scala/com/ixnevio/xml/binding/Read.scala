/*
 * Singleton Action with no fields; as a case object, its default toString yields "Read".
 */
package com.ixnevio.xml.binding
case object Read extends Action
