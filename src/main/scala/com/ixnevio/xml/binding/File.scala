/*
 * Holds a file source's folder, optional read settings and a raw attributes map.
 */
package com.ixnevio.xml.binding

case class File(FolderLocation: String, FileName: Option[String] = None, Delimiter: Option[String] = None, Header: Option[Boolean] = None, Schema: Option[SchemaType] = None, XmlRowTag: Option[String] = None, attributes: Map[String, scalaxb.DataRecord[Any]] = Map()) extends FileTypable with DataSourceTypeOption {
  lazy val typeValue = attributes.get("@type") map {_.as[Type]}
  lazy val name = attributes.get("@name") map {_.as[String]}
}
