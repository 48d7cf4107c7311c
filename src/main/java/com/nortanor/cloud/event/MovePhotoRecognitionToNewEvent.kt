/*
 * Holds an old and a new group name, both defaulting to empty strings.
 */
package com.nortanor.cloud.event

data class MovePhotoRecognitionToNewEvent(var oldGroupName: String = "", var newGroupName: String = "")
