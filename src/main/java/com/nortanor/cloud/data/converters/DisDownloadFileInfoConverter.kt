/*
 * Room type converter that writes a DisDownloadFileInfo as Gson JSON and reads it back. Neither
 * direction catches parsing errors.
 */
package com.nortanor.cloud.data.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.disdown.DisDownloadFileInfo

/**
 * 类型转化器 DisDownloadFileInfo 相互转换
 * */
class DisDownloadFileInfoConverter {

	@TypeConverter
	fun fileInfoToJson(value: DisDownloadFileInfo): String {
		return GsonUtils.toJson(value)
	}

	@TypeConverter
	fun jsonToFileInfo(value: String): DisDownloadFileInfo {
		return GsonUtils.fromJson(value, FileInfoType().type)
	}

	/**
	 * This TypeToken subclass supplies the runtime Type that GsonUtils.fromJson parses into.
	 */
	private class FileInfoType : TypeToken<DisDownloadFileInfo?>()
}
