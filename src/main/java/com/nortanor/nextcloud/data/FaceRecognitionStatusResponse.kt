/*
 * Pairs an integer status with a string value, defaulting to zero and empty.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionStatusResponse(
    var status: Int = 0,
    var value: String = ""
)
