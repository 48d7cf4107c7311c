/*
 * Holds one named album with its items, item count and sync flags, and classifies it by exact
 * match of albumName against four constant names; an album matching none gives false from every
 * check.
 */
package com.nortanor.cloud.data

class MediaAlbum constructor(
    var albumName: String,
    var data: MutableList<Any> = arrayListOf(),
    var count: Int = 0,
    var syncSuccess: Boolean = false,
    var hasChange: Boolean = false,
) {
    companion object{
        const val NAME_RECOGNITION = "人物"
        const val NAME_MY_PHOTO = "我的图片"
        const val NAME_MY_VIDEO = "我的视频"
        const val NAME_LOCATION = "地点"
    }
    fun isMyPhotoItem(): Boolean = albumName == NAME_MY_PHOTO
    val isMyVideoItem: Boolean @JvmName("isMyVideoItemValue") get() = isMyVideoItem()
    fun isMyVideoItem(): Boolean = albumName == NAME_MY_VIDEO
    val isLocationItem: Boolean @JvmName("isLocationItemValue") get() = isLocationItem()
    fun isLocationItem(): Boolean = albumName == NAME_LOCATION
    val isRecognitionItem: Boolean @JvmName("isRecognitionItemValue") get() = isRecognitionItem()
    fun isRecognitionItem(): Boolean = albumName == NAME_RECOGNITION
}
