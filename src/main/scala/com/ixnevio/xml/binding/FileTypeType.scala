/*
 * Bound file settings: a required folder, optional name, delimiter, header, schema and row tag,
 * plus raw XML attributes that carry the type.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class FileTypeType(FolderLocation: String,
                        FileName: Option[String] = None,
                        Delimiter: Option[String] = None,
                        Header: Option[Boolean] = None,
                        Schema: Option[SchemaType] = None,
                        XmlRowTag: Option[String] = None,
                        attributes: Map[String, DataRecord[Any]] = Map()) extends FileTypable {

  lazy val typeValue: Option[Type] = attributes.get("@type") map {_.as[Type]}
}
