/*
 * Declares the suspend operations the main tab relies on: app update and cloud account requests,
 * box login checks, sync work, auto-upload folder checks and advert fetching. Three of these calls
 * wrap their responses in Result.
 */
package com.nortanor.cloud.data.repository

import com.luck.picture.lib.basic.PictureSelectionQueryModel
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.AdvertResponse
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudAccountResponse

interface MainTabRepositorySource {
	suspend fun requestAppUpdate(): Result<AppVersionResponse>

	suspend fun requestCloudAccountInfo(): Result<CloudAccountResponse>

	suspend fun checkBoxLoginInfoList(): List<BoxLoginInfo>

	/**
	 * By default this starts at zero tries on the current CloudApplication.boxUniqueName box.
	 */
	suspend fun preSyncWork(
		tryTimes: Int = 0,
		boxUnique: String = CloudApplication.boxUniqueName
	)

	suspend fun checkAutoUploadFolder(
		uploadIds: Set<Long>,
		pictureSelector: PictureSelectionQueryModel
	)

	/**
	 * Paging starts at page 1 by default.
	 */
	suspend fun fastSyncWork(
		tryTimes: Int = 0,
		boxUnique: String = CloudApplication.boxUniqueName,
		pageNumber: Int = 1
	)

	suspend fun getAd(): Result<AdvertResponse>
}
