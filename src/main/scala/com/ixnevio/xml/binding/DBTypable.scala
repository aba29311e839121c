/*
 * Contract requiring a table name string; every other member is an Option, so implementers may
 * leave it absent.
 */
package com.ixnevio.xml.binding

trait DBTypable {
  def DatabaseTable: String
  def FetchSize: Option[Int]
  def NumberOfPartitions: Option[Int]
  def PartitionColumn: Option[String]
  def LowerBound: Option[Int]
  def UpperBound: Option[Int]
  def CustomSchema: Option[String]
}
