/*
 * Helper object for a reconciliation job: it hashes group keys, turns named database settings into
 * JDBC option maps, posts REST requests and reads a schema from the reply, serialises nested Maps
 * and Lists to JSON text, and formats times and durations. getDBReadProperties and
 * getDBWriteProperties both start from the map built by getDBConnectionProperties and add only the
 * optional settings that are defined. getSchemaFromApiCall chains post, JSON.parseFull and toJson.
 * The only shared state is the hasher and the one date formatter that formatDt uses.
 */
package com.ixnevio.common.utils

import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.{Base64, Date}

import com.google.common.hash.Hashing
import com.ixnevio.common.constants.AppConstants._
import com.ixnevio.common.constants.ReconConstant
import com.ixnevio.xml.binding.{DBExportType, IsolationLevelType}
import com.ixnevio.xml.enums.FileTypeEnum
import com.ixnevio.xml.{DBValueVO, EndPointVO}
import com.typesafe.config.Config
import org.apache.commons.text.StringEscapeUtils.escapeJson
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.utils.URIBuilder
import org.apache.http.entity.StringEntity
import org.apache.http.impl.client.HttpClients
import org.apache.http.util.EntityUtils

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.collection.mutable.ListBuffer
import scala.util.{Failure, Success, Try}
import scala.util.parsing.json.JSON

object AppUtils extends ReconConstant {


  lazy val murmur3_128Hasher = Hashing.murmur3_128()
  val timeFormat = new SimpleDateFormat(DEFAULT_FORMAT)

  def generateMurmur3_128BitHash(data: String): String = {
    // getBytes uses the platform default charset, and the 128-bit hash is returned as 32 lowercase
    // hex characters.
    murmur3_128Hasher.newHasher.putBytes(data.getBytes).hash().toString
  }

  /**
   * Hashes the values of a group key. Each value carries its length and a null stands alone, so
   * values holding "-", or the text "null", cannot make two different tuples give one key.
   */
  def generateGroupKeyHash(values: Iterable[Any]): String =
    // For example ("a-b", null) is joined as "3:a-b-null" before hashing.
    generateMurmur3_128BitHash(values.map(value => if (value == null) "null" else s"${value.toString.length}:$value").mkString("-"))

  def updatedFileLocation(fileLocation: String, reportName: String) = {
    fileLocation + "/" + reportName
  }

  /**
   * The cast to T is unchecked because of erasure, so a wrong T fails with ClassCastException only
   * where the caller uses the result.
   */
  def getValueAsType[T](map: scala.collection.mutable.Map[String, Any], key: String): T = {
    map.get(key) match {
      case value: Option[Any] => value match {
        case Some(value) => value.asInstanceOf[T]
        case None => throw new IllegalArgumentException(s"The value for the key :$key not found in the Map")
      }
      case _ => throw new IllegalArgumentException("Can not convert the value of type from actual to specified type")
    }
  }

  /**
   * A string matching none of the five constants throws MatchError.
   */
  def getFileTypeValue(fileType: String) = {
    fileType match {
      case CONSTANT_CSV => FileTypeEnum.CSV
      case CONSTANT_PARQUET => FileTypeEnum.PARQUET
      case CONSTANT_JSON => FileTypeEnum.JSON
      case CONSTANT_XML => FileTypeEnum.XML
      case CONSTANT_JDBC => FileTypeEnum.JDBC
    }
  }

  /**
   * Settings are read as "<dbName>.connection.url", "<dbName>.driver" and so on, from
   * "<dbName>.properties" with "db.properties" as fallback. A missing key already throws in
   * getString, before the require checks run.
   */
  def getDBConnectionProperties(dbName: String, tableName: String): Map[String, String] = {

    lazy val dbConfig = com.typesafe.config.ConfigFactory.load(s"${dbName}.properties").withFallback(
      com.typesafe.config.ConfigFactory.load("db.properties"))

    val connectionUrl = dbConfig.getString(s"${dbName}.connection.url")
    val driver = dbConfig.getString(s"${dbName}.driver")
    val user: String = dbConfig.getString(s"${dbName}.user")
    val encodedPassword = dbConfig.getString(s"${dbName}.password")

    require(driver != null, "Mandatory Parameter JDBC Driver missing.")
    require(user != null, "Mandatory Parameter JDBC User missing.")
    require(encodedPassword != null, "Mandatory Parameter JDBC Password missing.")
    require(connectionUrl != null, "Mandatory Parameter JDBC Connection URL missing.")

    // the configured password is stored Base64-encoded
    Map(
      URL_CONSTANT -> connectionUrl,
      DB_TABLE_CONSTANT -> tableName,
      DRIVER_CONSTANT -> driver,
      USER_CONSTANT -> user,
      PASSWORD_CONSTANT -> new String(Base64.getDecoder.decode(encodedPassword), StandardCharsets.UTF_8)
    )
  }

  /**
   * Each optional setting of the VO is added only when it is defined, on top of the connection
   * map. So with only fetchSize = 1000 set, the result is the connection entries plus "fetchsize"
   * -> "1000".
   */
  def getDBReadProperties(dbValueVO: DBValueVO): Map[String, String] = {
    val connectionMap = getDBConnectionProperties(dbValueVO.dbName, dbValueVO.databaseTable)
    val map = mutable.HashMap.empty[String, String]
    map ++= connectionMap
    if (dbValueVO.fetchSize.isDefined)
      map += ("fetchsize" -> s"${dbValueVO.fetchSize.get}")
    if (dbValueVO.numPartition.isDefined)
      map += ("numPartitions" -> s"${dbValueVO.numPartition.get}")
    if (dbValueVO.partitionColumn.isDefined)
      map += ("partitionColumn" -> s"${dbValueVO.partitionColumn.get}")
    if(dbValueVO.lowerBound.isDefined)
      map += ("lowerBound" -> s"${dbValueVO.lowerBound.get.toString}")
    if(dbValueVO.upperBound.isDefined)
      map += ("upperBound" -> s"${dbValueVO.upperBound.get}")
    if(dbValueVO.customSchema.isDefined)
      map += ("customSchema" -> s"${dbValueVO.customSchema.get}")
    map.toMap
  }

  /**
   * Works like getDBReadProperties but for writing. The isolation level is written as its enum's
   * toString.
   */
  def getDBWriteProperties(exportType : DBExportType): Map[String, String] = {
    val connectionMap = getDBConnectionProperties(exportType.name, exportType.DatabaseTable)
    val map = mutable.HashMap.empty[String, String]
    map ++= connectionMap
    if (exportType.BatchSize.isDefined)
      map += ("batchsize" -> s"${exportType.BatchSize.get}")
    if (exportType.NumberOfPartitions.isDefined)
      map += ("numPartitions" -> s"${exportType.NumberOfPartitions.get}")
    if (exportType.IsolationLevel.isDefined)
      map += ("isolationLevel" -> s"${getIsolationLevel(exportType.IsolationLevel)}")
    if (exportType.Truncate.isDefined)
      map += ("truncate" -> s"${exportType.Truncate.get}")
    if (exportType.CreateTableColumnTypes.isDefined)
      map += ("createTableColumnTypes" -> s"${exportType.CreateTableColumnTypes.get}")
    map.toMap

  }

  private def getIsolationLevel(isolationLevelType: Option[IsolationLevelType]) : String  = {
    if (isolationLevelType.isDefined) isolationLevelType.get.toString else null
  }

  /**
   * Keys and strings are escaped, and nested Maps and Lists recurse. A Long value is written as a
   * quoted string, so 5L becomes "5". An empty map gives "{}", and input that is neither a Map nor
   * a List also gives "{}".
   */
  def toJson(o: Any): String = {
    o match {
      case m: Map[String, Any] => {

        val json = ListBuffer[String]()
        m foreach { case (key, value) => {
          value match {
            case n@(_: Map[String, Any] | _: List[Any]) => json += "\"" + escapeJson(key) + "\":" + toJson(n)
            case n: Int => json += "\"" + escapeJson(key) + "\":" + n
            // JSON.parseFull reads every number as a Double.
            case n: Double => json += "\"" + escapeJson(key) + "\":" + n
            case n: Boolean => json += "\"" + escapeJson(key) + "\":" + n
            case n: String => json += "\"" + escapeJson(key) + "\":" + "\"" + escapeJson(n) + "\""
            case n: Long => json += "\"" + escapeJson(key) + "\":" + "\"" + n + "\""
            // Values of any other type, such as null, are left out without error.
            case _ =>
          }
        }
        }
        "{" + json.mkString(",") + "}"
      }
      case list: List[Any] => {
        val jsonValues = ListBuffer[String]()
        list foreach {
          case el@(_: Map[String, Any] | _: List[Any]) => jsonValues += toJson(el)
          case el: Int => jsonValues += el.toString
          case el: Double => jsonValues += el.toString
          case el: Boolean => jsonValues += el.toString
          case el: String => jsonValues += "\"" + escapeJson(el) + "\""
          case _ =>
        }
        "[" + jsonValues.mkString(",") + "]"
      }
      case _ => "{}"
    }
  }

  @throws[IOException]
  @throws[SocketTimeoutException]
  def post(endpoint: EndPointVO) = {

    val httpclient = HttpClients.createDefault()
    Try {

      // fill the "{key}" placeholders of the url with the matching params
      val url = endpoint.url match {
        case Some(url) => endpoint.params match {
          case Some(params) => params.foldLeft(endpoint.url.get) {
            case (in, (key, value)) => in.replace(s"{${key}}", value)
          }
          case None => endpoint.url.get
        }
        case None => throw new IllegalArgumentException("Empty url found for rest call")
      }

      val builder = new URIBuilder(url)
      val uri = builder.build()

      // Prepare the HTTP request
      val request = new HttpPost(uri)
      //set all headers
      endpoint.headers.get.map {
        case (key, value) => request.setHeader(key, value)
      }

      if (endpoint.body.isDefined && !endpoint.body.get.isEmpty) {
        request.setEntity(new StringEntity(endpoint.body.get, StandardCharsets.UTF_8))
      }

      val response = httpclient.execute(request)
      response.getEntity

    } match {
      // Reading the whole entity releases the connection; closing the client closes its pool.
      case Success(content) => try EntityUtils.toString(content) finally httpclient.close()
      case Failure(error) => httpclient.close(); throw new Exception(error.getMessage)
    }
  }

  // entries are read as "key:value" pairs
  def getFailSafeConfig(config: Config, key: String): Option[Map[String, String]] = {
    if (config.hasPath(key))
      // For example, the entry "a:b" gives a -> "b". A later entry with the same key replaces an
      // earlier one.
      Some(config.getStringList(key).asScala.map(elem => (elem.split(":")(0), elem.split(":")(1))).toMap)
    else {
      None
    }
  }

  def getSchemaFromApiCall(endPointVO: EndPointVO): String = {
    val response = post(endPointVO)
    // Takes the "Definition" object from the parsed reply. If the reply is not valid JSON,
    // parseFull gives None and get throws NoSuchElementException.
    val schema = JSON.parseFull(response).map(json => json.asInstanceOf[Map[String, Any]].getOrElse("Definition", "")).get
    toJson(schema.asInstanceOf[Map[String, Any]])
  }


  /**
   * The row statuses of missing and duplicate records as the reconciler writes them, keyed by their
   * constants. The reconciler writes the same statuses whatever the source and target prefixes are.
   */
  def getMnemonicSpecificStatus(leftMnemonic: String, rightMnemonic: String): Map[String, String] =
    Seq(MISSING_LEFT, MISSING_RIGHT, LHS_DUPLICATE, RHS_DUPLICATE).map(status => status -> status).toMap

  /**
   * Formats with the DEFAULT_FORMAT pattern in the JVM default time zone.
   */
  def formatDt(millis: Long) = {
    timeFormat.format(new Date(millis))
  }

  /**
   * Whole seconds between two millisecond times. For example, a gap of 3,725,000 ms is 3725 s,
   * which gives "1h 2 m 5 s". A gap under an hour drops the hours part, as in "2 m 5 s".
   */
  def getDiff(ms1: Long, ms2: Long) = {
    val diff = (ms1 - ms2) / 1000
    val hrs = diff / 3600
    val mins = (diff % 3600) / 60
    val secs = diff % 3600 % 60
    if (hrs != 0) s"${hrs}h ${mins} m ${secs} s" else s"${mins} m ${secs} s"
  }
}
