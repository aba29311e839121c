/*
 * Wraps a TransposeGroupsType, which has no default and must always be supplied.
 */
package com.ixnevio.xml.binding

case class TransposeType(Groups: TransposeGroupsType)
