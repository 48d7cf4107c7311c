/*
 * Wraps a single token string, empty by default.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionToken(
    var token: String = ""
)
