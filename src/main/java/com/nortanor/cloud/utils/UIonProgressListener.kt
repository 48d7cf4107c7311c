/*
 * Progress callback whose onProgress does nothing by default and whose granualityPercentage
 * defaults to 1.0.
 */
package com.nortanor.cloud.utils

interface UIonProgressListener {
    fun onProgress(bytesRead: Long, expectedLength: Long) {

    }


    val granualityPercentage: Float
        get() = 1.0f

}
