/*
 * Room type converter between an ArrayList of ShareeUser and Gson JSON text.
 */
package com.nortanor.cloud.data.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.owncloud.android.lib.resources.shares.ShareeUser

/**
 * 类型转化器 ArrayList<ShareeUser> 相互转换
 * */
class ShareeUserConverter {

	@TypeConverter
	fun shareeUserListToJson(value: ArrayList<ShareeUser>): String {
		return GsonUtils.toJson(value)
	}

	@TypeConverter
	fun shareeUserJsonToList(value: String): ArrayList<ShareeUser> {
		return GsonUtils.fromJson(value, ShareeUserListType().type)
	}

	/**
	 * The TypeToken subclass keeps the ShareeUser element type, which a plain class literal would
	 * lose to erasure, so parsed items become ShareeUser objects.
	 */
	private class ShareeUserListType : TypeToken<ArrayList<ShareeUser>?>()
}
