package com.nortanor.cloud.data

/**
 * 传输列表接口数据
 */
data class TransMissionResponseData(
    val firstLoad: Boolean = false,

    val totalCount: Int = 0,

    val fileList: List<Any> = ArrayList<Any>(),

    val hasMore: Boolean = false,

    val completedCount: Int = 0
)
