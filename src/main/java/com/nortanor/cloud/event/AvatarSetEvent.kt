package com.nortanor.cloud.event

import com.nortanor.cloud.data.BoxLoginInfo

/**
 * Data class holding a replaceable BoxLoginInfo; equality follows that object's equals.
 */
data class AvatarSetEvent(var loginInfo: BoxLoginInfo)
