/*
 * Gives lookup of datasets by reference name, without a way to add them.
 */
package com.ixnevio.manifest

import com.ixnevio.common.ManagedDataset

trait ReadOnlyContext {
  def getByReference(referenceName: String): ManagedDataset
}
