/*
 * Loads app.conf once and shares the lazily built result, as an implicit value, with every class
 * that mixes the trait in.
 */
package com.ixnevio.common

import com.typesafe.config.ConfigFactory

trait AppConfig {
  implicit lazy val config = AppConfig.config
}

private[common] object AppConfig {
  lazy val config = ConfigFactory.load("app.conf")
}
