/*
 * Turns a bound Kafka element into a data source value holding the group id and a list of topic
 * entries.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.binding.Kafka
import com.ixnevio.xml.{DataSourceVO, KafkaTopicValue, KafkaValueVo}

object KafkaVOFactory {

  def convertKafkaBatchType(kafka: Kafka): DataSourceVO = {
    val topics = (for (topicsType <- kafka.Topics) yield {
       val topic = topicsType.Topic
      // Each topic must carry its name, partition, start offset and end offset, because a missing
      // one makes get throw.
      KafkaTopicValue(topic.name.get, topic.partition.get, topic.startOffset.get, topic.endOffset.get)
    }).toList
    KafkaValueVo(kafka.GroupId, topics)
  }

}
