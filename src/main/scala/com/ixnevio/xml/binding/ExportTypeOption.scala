/*
 * Declares no members, so it serves as a shared supertype for implementers.
 */
package com.ixnevio.xml.binding

trait ExportTypeOption {

}
