/*
 * Reads a fixed batch of Kafka records into a one-column DataFrame. The metadata's topic entries
 * become offset ranges, and consumer settings come from the shared config plus the metadata's
 * group id. Only each record's value string is kept, in the column named value.
 */
package com.ixnevio.reader

import com.ixnevio.common.utils.AppUtils
import com.ixnevio.common.{ ManagedDataset, SparkContextProvider }
import com.ixnevio.xml.{ DataSourceTypeVO, KafkaTopicValue, KafkaValueVo }
import org.apache.spark.sql.types.{ StringType, StructField, StructType }
import org.apache.spark.sql.RowFactory
import org.apache.spark.streaming.kafka010._

class KafkaBatchReader(private val metadata: DataSourceTypeVO) extends DataSource with SparkContextProvider with Serializable {
  override def validateManifest(): Boolean = true

  override def getData(): ManagedDataset = {
    val offsetRanges = createOffsetRange(kafkaBatchVo.topics)
    val kafkaParams = AppUtils.configureSparkKafkaProperties(config)
    // The group id from the metadata replaces any group.id that the config supplied.
    kafkaParams.put("group.id", kafkaBatchVo.groupId)
    val consumerRecordRdd = KafkaUtils.createRDD[String, String](spark.sparkContext, kafkaParams, offsetRanges, LocationStrategies.PreferConsistent)
    // Keys, offsets and other record fields are dropped here, so the schema below has one nullable
    // string column.
    val valueRdd = consumerRecordRdd.map(consumerRecord => RowFactory.create(consumerRecord.value))
    val fields = Array(
      StructField("value", StringType, nullable = true))
    val schema = StructType(fields)
    val valueDataset = spark.createDataFrame(valueRdd, schema)
    ManagedDataset(valueDataset, Map.empty)
  }

  override def getSourceMetadata: DataSourceTypeVO = metadata

  /**
   * Each entry yields one OffsetRange, from startOffset inclusive to endOffset exclusive. For
   * example, offsets 10 to 15 read five records from that topic partition.
   */
  def createOffsetRange(topics: List[KafkaTopicValue]) = topics.map(topic => OffsetRange(topic.topicName, topic.partition, topic.startOffset, topic.endOffset)).toArray

  lazy val kafkaBatchVo: KafkaValueVo = metadata.datasource.asInstanceOf[KafkaValueVo]

}
