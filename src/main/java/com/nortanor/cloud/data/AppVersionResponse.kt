/*
 * Describes an app update offered by the server and decides whether it applies to the installed
 * build.
 */
package com.nortanor.cloud.data

import com.blankj.utilcode.util.AppUtils

data class AppVersionResponse(
    var type: Int = -1,// 更新平台
    var title: String = "",// 更新标题
    var content: String = "",// 更新内容描述
    var version: String = "",// 版本号
    var versionCode: Int = 0,// 版本号
    var fileMd5: String = "",// 文件md5
    var url: String = "",// app包地址
    var forceUpdate: Boolean = false,// 是否强制更新
    var createdTime: String = "",// 创建时间
) {
    companion object {
        const val TYPE_XWC_APP_UPDATE = 0
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the isNeedUpdate() function
     * below.
     */
    val isNeedUpdate: Boolean @JvmName("isNeedUpdateValue") get() = isNeedUpdate()
    fun isNeedUpdate(): Boolean {
        // For example, type 0 with versionCode 12, installed code 11 and a url gives true.
        return type == 0 && versionCode > AppUtils.getAppVersionCode() && url.isNotEmpty()
    }
}
