/*
 * Builds the list of local media to auto-upload from the folders whose bucket id is selected,
 * dropping items that already match a remote box file or a queued upload. Any items left are
 * handed to the repository's startAutoUploadFile under myPhoneBoxFile, and the counts are logged
 * either way.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadFile

internal class AutoUploadListCollector(
	private val folderList: List<LocalMediaFolder>,
	private val repository: MainTabRepository,
	private val myPhoneBoxFile: BoxFile,
	private val selectedBucketIds: Set<Long>,
	private val remoteExistList: List<BoxFile>,
	private val uploadList: List<UploadFile>
) {
	suspend operator fun invoke() {
		val allDataList = mutableListOf<LocalMedia>().apply {
			for (folder in folderList) {
				if (folder.bucketId in selectedBucketIds) {
					addAll(folder.data)
				}
			}
		}
		// Media already on the box or already queued for upload
		val localExistSet = mutableSetOf<Long>()
		for (localMedia in allDataList) {
			for (remoteFile in remoteExistList) {
				// A remote file matches only when the sizes are equal and either the file name or
				// the real path agrees. Equal size alone is never enough.
				if (localMedia.size == remoteFile.length && (localMedia.fileName == remoteFile.fileName || localMedia.realPath == remoteFile.storagePath)) {
					localExistSet.add(localMedia.id)
				}
			}
			// Skips the upload queue scan once a remote match is found. A queued match compares
			// the media path with the upload uri instead of file names.
			if (localMedia.id !in localExistSet) {
				for (uploadFile in uploadList) {
					if (localMedia.size == uploadFile.length && (localMedia.path == uploadFile.uri || localMedia.realPath == uploadFile.storagePath)) {
						localExistSet.add(localMedia.id)
					}
				}
			}
		}
		val list = allDataList.filter { it.id !in localExistSet }.map {
			LocalFile(it.path, it.realPath, it.size)
		}
		if (list.isNotEmpty()) {
			repository.startAutoUploadFile(list, myPhoneBoxFile)
		}
		LogUtils.dTag(
			MainTabRepository.TAG,
			"auto upload allDataList:${allDataList.size}  localExistSet:${localExistSet.size}  uploadList:${list.size}  ${
				GsonUtils.toJson(
					list
				)
			}"
		)
	}
}
