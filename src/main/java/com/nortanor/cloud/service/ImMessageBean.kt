package com.nortanor.cloud.service

//which data type send
data class ImMessageBean<T>(
    var code: String,
    var obj: T,
    /** For IM events handled by JWebSocketClientService: the event type, its bean, a second object and the other side's uid. */
    var imType: String? = null,
    var bean: Any? = null,
    var other: Any? = null,
    var other_uid: String? = null,
)
