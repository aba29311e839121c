/*
 * Contract requiring a folder location string, with file name, delimiter, header, schema, row tag
 * and Type optional.
 */
package com.ixnevio.xml.binding

trait FileTypable {
  def FolderLocation: String
  def FileName: Option[String]
  def Delimiter: Option[String]
  def Header: Option[Boolean]
  def Schema: Option[SchemaType]
  def XmlRowTag: Option[String]
  def typeValue: Option[Type]
}
