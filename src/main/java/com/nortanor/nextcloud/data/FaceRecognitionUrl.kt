package com.nortanor.nextcloud.data

/**
 * 人脸识别中分组返回的相关实体
 * */
data class FaceRecognitionUrl(
    // 缩略图
    var thumbUrl: String? = null,
    // 源图路径
    var fileUrl: String? = null,
    // 人脸分组的标识
    var faceId: Int? = null
)
