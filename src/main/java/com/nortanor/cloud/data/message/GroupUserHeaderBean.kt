/*
 * Header entry for an index-bar list; pinyin conversion is turned off, so its tags come from
 * hard-coded strings.
 */
package com.nortanor.cloud.data.message

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

data class GroupUserHeaderBean(val uid: String) : BaseIndexPinyinBean() {

    override fun getTarget(): String? = null

    override fun isNeedToPinyin(): Boolean = false

    override fun getSuspensionTag(): String {
        return "   群主"
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setHeadTag(): GroupUserHeaderBean {
        baseIndexTag = "群"
        return this
    }

}
