/*
 * Immutable value that pairs a source date key with a target date key.
 */
package com.ixnevio.xml.binding

case class DateKeyPairType(Source: DateKeyType,
                           Target: DateKeyType)
