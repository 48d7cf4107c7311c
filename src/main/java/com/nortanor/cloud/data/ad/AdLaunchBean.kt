/*
 * Holds an ad image's URL, remote path and storage path and flattens them into a Parcel so Android
 * components can pass it along. CREATOR rebuilds the bean by reading the three strings back.
 */
package com.nortanor.cloud.data.ad

import android.os.Parcel
import android.os.Parcelable

data class AdLaunchBean (
	// 广告图片url
	var url:String?,
	// 广告图片远程路径
	var remotePath:String?,
	// 广告图片存储路径
	var storagePath:String?
): Parcelable{

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(url)
		parcel.writeString(remotePath)
		parcel.writeString(storagePath)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<AdLaunchBean> {
		override fun createFromParcel(parcel: Parcel): AdLaunchBean {
			// The reads must follow the write order in writeToParcel, or the fields would come
			// back swapped.
			return AdLaunchBean(parcel.readString(), parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<AdLaunchBean?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AdLaunchBean> = Creator()
	}

}
