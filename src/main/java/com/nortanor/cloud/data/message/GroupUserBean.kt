package com.nortanor.cloud.data.message

import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import kotlinx.parcelize.Parcelize

/**
 * 群成员
 */
@Parcelize
data class GroupUserBean(
    var uid: String = "",//成员id
    var groupNickName: String = "",//群昵称
    var avatar: String? = "",
    var remarks: String? = "",//备注
    var name: String? = "",
    var nickname: String? = ""
) : BaseIndexPinyinBean(), Parcelable {

    /**
     * Members are indexed by their group nickname, or by uid when they have none.
     */
    override fun getTarget(): String = groupNickName.ifEmpty { uid }

    /**
     * JSON text, so a member list's toString() is a JSON array that can be parsed back.
     */
    override fun toString(): String = GsonUtils.toJson(this)
}
