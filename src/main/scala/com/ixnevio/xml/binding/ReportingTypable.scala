/*
 * Contract requiring source and target strings, an XDataSetType store location and a boolean, with
 * recon and delimiter optional.
 */
package com.ixnevio.xml.binding

trait ReportingTypable {

  def Source: String
  def Target: String
  def Recon: Option[String]
  def StoreLocation: XDataSetType
  def storeCommon: Boolean
  def delimiter: Option[String]

}
