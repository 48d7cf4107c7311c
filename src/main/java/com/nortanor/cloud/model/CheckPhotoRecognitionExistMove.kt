/*
 * Pairs a group name and exist flag with a list of BoxFilePhotoRecognition items, which is empty
 * by default.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.BoxFilePhotoRecognition

data class CheckPhotoRecognitionExistMove(
    var groupName: String,
    var exist:Boolean,
    var moveList: List<BoxFilePhotoRecognition> = mutableListOf()
)
