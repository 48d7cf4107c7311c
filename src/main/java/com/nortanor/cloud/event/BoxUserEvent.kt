package com.nortanor.cloud.event

import com.nortanor.cloud.data.BoxUserInfo

/**
 * Either oldInfo or newInfo may be null; equality compares both.
 */
data class BoxUserEvent(val oldInfo: BoxUserInfo?, val newInfo: BoxUserInfo?)
