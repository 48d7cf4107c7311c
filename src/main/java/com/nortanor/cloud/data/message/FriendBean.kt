/*
 * Friend entry for the indexed friend list, built from a stored FriendInfo row and parcelable. It
 * extends the pinyin index bean so the list can sort and group by getTarget. Equality rests on
 * friendId alone.
 */
package com.nortanor.cloud.data.message

import android.os.Parcelable

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendBean(
        val uid: String,//拥有者id
        val friendId:String,//好友id
        val block:Int,//拉黑 1拉黑
        val remarks: String?,//备注
        val displayname: String,//显示的名称
        val disturb:Int,//获取好友消息时是否提示音 1时不会
        val avatar: String? = "",
        val name: String? = ""
        ): BaseIndexPinyinBean(),Parcelable{

    constructor(
            bean:FriendInfo
    ):this(bean.uid,bean.friendId,bean.block,bean.remarks,bean.displayname,bean.disturb,bean.avatar,bean.name)

    constructor():this("","",0,"","",0,"","")


    override fun getTarget(): String? {
        // Picks the label to index: non-empty remarks first, else name, else friendId; e.g.
        // remarks "" and name "Li" gives "Li".
        return if (remarks.isNullOrEmpty()){
            if (name.isNullOrEmpty()){
                friendId
            }else
                name
        }else
            remarks
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Only friendId is compared, so beans that differ in uid or remarks are still equal;
        // hashCode matches this.
        return friendId == (other as FriendBean).friendId
    }

    override fun hashCode(): Int {
        return friendId.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

}
