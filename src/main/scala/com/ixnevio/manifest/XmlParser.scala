/*
 * Parses a data-flow XML document, from a file or a string, into DataFlows bindings with scalaxb,
 * using a SAX parser set not to load external entities or external DTDs.
 */
package com.ixnevio.manifest

import javax.xml.parsers.SAXParserFactory

import scala.xml.XML

import com.ixnevio.xml.binding._

object XmlParser {

  // XML loader that does not resolve external entities or external DTDs
  private def secureXml = {
    val factory = SAXParserFactory.newInstance()
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
    XML.withSAXParser(factory.newSAXParser())
  }

  def parseXmlFromFile(fileName: String): DataFlows = {
    // A new parser is built on each call, because secureXml is a def.
    scalaxb.fromXML[DataFlows](secureXml.loadFile(fileName))
  }

  def parseXmlFromString(xmlString: String): DataFlows = {
    scalaxb.fromXML[DataFlows](secureXml.loadString(xmlString))
  }
}
