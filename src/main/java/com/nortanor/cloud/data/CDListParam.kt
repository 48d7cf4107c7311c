/*
 * Names a bucket and a prefix as two required, immutable strings.
 */
package com.nortanor.cloud.data

data class CDListParam(val bucketName: String, val prefix: String)
