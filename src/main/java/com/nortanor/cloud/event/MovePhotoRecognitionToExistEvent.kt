/*
 * Holds an old and a new integer group id, both defaulting to zero.
 */
package com.nortanor.cloud.event

data class MovePhotoRecognitionToExistEvent(var oldGroupId: Int = 0, var newGroupId: Int = 0)
