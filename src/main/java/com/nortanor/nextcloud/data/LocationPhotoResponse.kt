package com.nortanor.nextcloud.data

/**
 * 位置分组的数据模型
 * */
data class LocationPhotoResponse(
    var fileId: Int = 0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var area: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var dateTaken: Long = 0,
    var basename: String = "",
    var filename: String = "",
    var etag: String = "",
    var type: String = "",
    var mime: String = "",
    var lastmod: Long = 0,
    var size: Long = 0,
    var path: String = "",
    var hasPreview: Boolean = false
)
