/*
 * Wraps a single TopicType; KafkaBatchTypable holds a sequence of these.
 */
package com.ixnevio.xml.binding


case class TopicsType(Topic: TopicType)
