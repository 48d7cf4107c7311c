/*
 * Wraps an enabled flag and one optional cluster, null by default.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionGroupDetail(
    var enabled: Boolean = false,
    var clusters: FaceRecognitionClusters? = null
)
