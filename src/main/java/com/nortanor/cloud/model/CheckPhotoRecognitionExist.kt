/*
 * Carries a group's id, old and new names and an exist flag; only groupId has a default, 0.
 */
package com.nortanor.cloud.model

data class CheckPhotoRecognitionExist(
    var groupId: Int =0,
    var oldGroupName: String,
    var newGroupName: String,
    var exist:Boolean)
