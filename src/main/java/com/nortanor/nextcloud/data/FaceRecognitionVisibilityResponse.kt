/*
 * Holds a status, a message and the visible face group ids, and overrides equals and hashCode so
 * the id array is compared by its contents rather than by reference, which keeps equal responses
 * hashing alike.
 */
package com.nortanor.nextcloud.data

/**
 * 获取可见的人脸属性分组集合相关
 * */
data class FaceRecognitionVisibilityResponse(
    override var status: Int? = null,
    override var message: String? = null,

    // 人脸识别的分组集合
    var groupIdArray: IntArray? = null
) : BaseNcResponse(status, message) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceRecognitionVisibilityResponse

        if (status != other.status) return false
        if (message != other.message) return false
        if (groupIdArray != null) {
            if (other.groupIdArray == null) return false
            // Two null arrays count as equal; contentEquals needs the same length and the same ids
            // in the same order.
            if (!groupIdArray.contentEquals(other.groupIdArray)) return false
        } else if (other.groupIdArray != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (groupIdArray?.contentHashCode() ?: 0)
        return result
    }
}
