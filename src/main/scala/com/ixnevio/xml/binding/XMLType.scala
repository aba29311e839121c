/*
 * Describes an XML export target, which also requires root and row tag names.
 */
package com.ixnevio.xml.binding

case class XMLType(
  FileLocation: String,
  Mode: Option[ModeType] = None,
  Partition: Option[String] = None,
  XmlRootTag: String,
  XmlRowTag: String)
    extends ExportTypeOption
