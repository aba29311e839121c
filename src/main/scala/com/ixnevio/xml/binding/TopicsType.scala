package com.ixnevio.xml.binding

import scalaxb.`package`.toScalaOption
import scalaxb.`package`.scalaxb_string

/**
 * Wraps exactly one TopicType; Kafka holds a sequence of these.
 */
case class TopicsType(Topic: TopicType)
