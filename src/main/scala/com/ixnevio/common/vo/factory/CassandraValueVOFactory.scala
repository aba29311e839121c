/*
 * Builds a Cassandra value object by copying the keyspace, table and options from the bound
 * Cassandra element.
 */
package com.ixnevio.common.vo.factory

import com.ixnevio.xml.CassandraValueVO
import com.ixnevio.xml.binding.Cassandra

object CassandraValueVOFactory {

  def convertCassandraValueType(cassandraValue: Cassandra): CassandraValueVO = {
    CassandraValueVO(cassandraValue.Keyspace, cassandraValue.Table, cassandraValue.Options)
  }

}
