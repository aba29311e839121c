/*
 * Mixes XMLProtocol into the binding package object, so its members become importable directly
 * from com.ixnevio.xml.binding.
 */
package com.ixnevio.xml

package object binding extends XMLProtocol
