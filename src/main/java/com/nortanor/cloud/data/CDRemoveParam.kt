/*
 * Names a bucket and the object keys to remove; equals and hashCode compare the array's contents
 * rather than its identity.
 */
package com.nortanor.cloud.data

data class CDRemoveParam(val bucketName: String, val objects: Array<String>) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CDRemoveParam

    if (bucketName != other.bucketName) return false
    // Generated data-class equality would compare the arrays by reference only.
    if (!objects.contentEquals(other.objects)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = bucketName.hashCode()
    result = 31 * result + objects.contentHashCode()
    return result
  }
}
