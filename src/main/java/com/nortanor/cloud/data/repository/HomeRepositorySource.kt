/*
 * Declares suspending queries for recently added files, images, videos, location photos and face
 * recognition groups, plus the operations that change those groups. Count methods pair with list
 * methods that take a limitSize, so a caller can show a total next to a capped preview. Operations
 * that can fail return Result, so the caller must check for success or failure, while the count
 * and list queries return plain values.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FaceRecognitionData
import com.nortanor.nextcloud.data.FaceRecognitionPersons
import com.nortanor.nextcloud.data.FaceRecognitionStatusResponse
import com.nortanor.nextcloud.data.FaceRecognitionToken
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import com.nortanor.nextcloud.data.LocationPhotoResponse

interface HomeRepositorySource {
    /**
     * recentlyTime is the cutoff for what counts as recent, and getRecentlyGirdList takes the same
     * value, so pass both the same cutoff if the count is to match the list.
     */
    suspend fun getAllRecentlyCount(recentlyTime: Long): Int

    suspend fun getRecentlyGirdList(limitSize: Int,recentlyTime: Long): List<BoxFile>

    suspend fun getImageTotalCount(): Int

    suspend fun getImageList(limitSize: Int): List<BoxFile>

    suspend fun getVideoTotalCount(): Int

    suspend fun getVideoList(limitSize: Int): List<BoxFile>

    /**
     * Unlike the other counts, this one returns Long and is limited to a single remotePath rather
     * than the whole library.
     */
    suspend fun getAllChildrenCount(remotePath: String): Long

    suspend fun getLocationPhotosCount(): Int

    suspend fun getLocationPhotos(limitSize: Int): List<BoxFile>

    /**
     * groupType defaults to 0, so every caller that omits it queries the same grouping.
     */
    suspend fun getLocationPhotosGroupCount(groupType: Int = 0): Int

    suspend fun getLocationCoverPhotos(limitSize: Int): List<BoxFile>

    suspend fun requestFaceRecognitionToken(): Result<FaceRecognitionToken>

    suspend fun requestFaceRecognitionPersons(): Result<FaceRecognitionPersons>

    suspend fun getRecognitionPhotos(limitSize: Int): List<BoxFilePhotoRecognition>

    /**
     * This method and requestFaceRecognitionData both default isFirstEnter to false, so only a
     * caller that passes true marks a first entry.
     */
    suspend fun requestLocationPhotos(isFirstEnter: Boolean = false):Result<List<LocationPhotoResponse>>

    suspend fun requestFaceRecognitionData(isFirstEnter: Boolean = false): Result<FaceRecognitionData>

    suspend fun setFaceRecognitionStatus(open: Boolean): Result<FaceRecognitionStatusResponse>

    suspend fun getRecognitionGroupCount(): Int

    suspend fun setRecognitionGroupVisibility(groupIdArray: IntArray, visible: Boolean): Result<FaceRecognitionVisibilityResponse>

    suspend fun renameRecognitionGroup(groupId: Int, newGroupName: String, oldGroupName: String): Result<BaseNcResponse>

    suspend fun findRecognitionGroupInfo(groupIdArray: IntArray): Result<FaceRecognitionData>

    suspend fun checkRecognitionGroupExist(groupName: String): Boolean

    suspend fun moveToNewRecognitionGroup(groupName: String, moveList: List<BoxFilePhotoRecognition>): Result<FRMoveToNewGroupResponse>

    /**
     * Unlike moveToNewRecognitionGroup, this method needs the target's groupId and its current
     * faceCount in addition to the name.
     */
    suspend fun moveToExistRecognitionGroup(groupName: String, groupId: Int, faceCount:Int,moveList: List<BoxFilePhotoRecognition>): Result<BaseNcResponse>

    /**
     * The parameter order here is currentPageSize then pageSize, which is the reverse of
     * getRecognitionPhotosDetail, so positional calls must follow each signature.
     */
    suspend fun getRecognitionPhotosByPage(currentPageSize: Int, pageSize: Int): List<BoxFilePhotoRecognition>

    /**
     * groupInfo is typed Any?, so the accepted shape and the meaning of null are left to the
     * implementation. Pass the same value to getRecognitionPhotosDetail so the total matches the
     * pages.
     */
    suspend fun getRecognitionPhotosDetailTotal(groupInfo: Any?): Int

    suspend fun getRecognitionPhotosDetail(pageSize: Int, currentPageSize: Int, groupInfo: Any?): List<BoxFilePhotoRecognition>

}
