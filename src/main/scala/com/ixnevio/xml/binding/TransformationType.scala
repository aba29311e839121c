/*
 * Binds one XML transformation element: each step kind is an empty-by-default sequence or option,
 * and XML attributes sit in a map keyed with an "@" prefix.
 */
package com.ixnevio.xml.binding

import scalaxb.DataRecord

case class TransformationType(GroupBy: Seq[GroupByTransformationType] = Nil, Filter: Seq[FilterTransformationType] = Nil, Expression: Option[Expression] = None, SqlExpression: Seq[SqlExpressionType] = Nil, DeDuplication: Seq[DeDuplicationType] = Nil, Join: Seq[JoinType] = Nil, LookUp: Seq[LookUpType] = Nil, CustomGroupOperation: Option[CustomGroupOperationType] = None, Explode: Option[ExplodeType] = None, Transpose: Option[TransposeType] = None, attributes: Map[String, DataRecord[Any]] = Map()) {
  /**
   * Lazy, so a missing attribute throws NoSuchElementException only when first read, not at
   * construction.
   */
  lazy val name = attributes("@name").as[String]
  lazy val typeValue = attributes("@type").as[TypeType]
  lazy val applyondataref = attributes("@applyondataref").as[String]
}
