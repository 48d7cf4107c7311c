/*
 * Declares the suspend operations the data layer can ask of the server: location photos, paged box
 * files, face recognition groups, file deletion, a downloader queue addressed by gid, and account
 * and group administration built on the OCS request and response types. Every operation returns a
 * Result, so a caller checks success or failure on the returned value instead of catching an
 * exception. No call here depends on another having run first, except that the gid-based
 * downloader calls need a gid the caller already holds.
 */
package com.nortanor.nextcloud.data.remote

import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.BoxFilesResponse
import com.nortanor.nextcloud.data.DisDate
import com.nortanor.nextcloud.data.DisFinshedResponse
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FaceRecognitionData
import com.nortanor.nextcloud.data.FaceRecognitionPersons
import com.nortanor.nextcloud.data.FaceRecognitionStatusResponse
import com.nortanor.nextcloud.data.FaceRecognitionToken
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import com.nortanor.nextcloud.data.LocationPhotoResponse
import com.nortanor.nextcloud.data.NcDisDownloadActiveResponse
import com.nortanor.nextcloud.data.NcDisDownloadOptionResponse
import com.nortanor.nextcloud.data.NewDisDownloadResponse
import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.OCSUserObj
import com.nortanor.nextcloud.data.OCSUserParam
import com.nortanor.nextcloud.data.UsersAuthResponse

interface NCSRemoteSource {

    suspend fun requestLocationPhotos(): Result<List<LocationPhotoResponse>>

    /**
     * Overrides cannot redeclare these defaults, so they apply to every implementation. Calling
     * requestBoxFiles() with no arguments asks for page 1 with up to 2000 entries.
     */
    suspend fun requestBoxFiles(
        pageNum: Int = 1,
        pageSize: Int = 2000,
    ): Result<BoxFilesResponse>

    suspend fun requestFaceRecognitionToken(): Result<FaceRecognitionToken>

    suspend fun requestFaceRecognitionData(): Result<FaceRecognitionData>

    suspend fun requestFaceRecognitionPersons(): Result<FaceRecognitionPersons>

    /**
     * Moving into a new group is keyed by a name and returns FRMoveToNewGroupResponse, while
     * moving into an existing group is keyed by its id and returns only BaseNcResponse.
     */
    suspend fun moveToNewRecognitionGroup(
        groupName: String,
        moveList: List<BoxFilePhotoRecognition>,
    ): Result<FRMoveToNewGroupResponse>

    suspend fun moveToExistRecognitionGroup(
        groupId: Int,
        moveList: List<BoxFilePhotoRecognition>
    ): Result<BaseNcResponse>

    /**
     * Group details come back as FaceRecognitionData, the same type that
     * requestFaceRecognitionData returns.
     */
    suspend fun findRecognitionGroupInfo(groupIdArray: IntArray): Result<FaceRecognitionData>

    suspend fun renameRecognitionGroup(
        newGroupName: String,
        oldGroupName: String
    ): Result<BaseNcResponse>

    /**
     * This overload differs from the previous one by its first parameter type. A call like
     * renameRecognitionGroup(3, "Trip") resolves here by id, while renameRecognitionGroup("Trip",
     * "Old") resolves to the name-pair version, where the new name comes first.
     */
    suspend fun renameRecognitionGroup(
        groupId: Int,
        newGroupName: String
    ): Result<BaseNcResponse>

    suspend fun setFaceRecognitionStatus(
        open: Boolean
    ): Result<FaceRecognitionStatusResponse>

    /**
     * A single visible flag applies to every id in groupIdArray.
     */
    suspend fun setRecognitionGroupVisibility(
        groupIdArray: IntArray,
        visible: Boolean
    ): Result<FaceRecognitionVisibilityResponse>

    suspend fun deleteFiles(
        userName: String,
        remotePaths: Array<String>
    ): Result<Any>

    /**
     * Waiting, active, complete, failed and single-gid queries all share
     * NcDisDownloadActiveResponse. The pause, unpause, remove and purge calls each act on one gid
     * and return NcDisDownloadOptionResponse.
     */
    suspend fun ncDownloaderUnfinshed():Result<DisFinshedResponse<List<DisDate>>>

    suspend fun ncDownloaderNew(text: String):Result<NewDisDownloadResponse>

    suspend fun ncDownloaderWaiting():Result<NcDisDownloadActiveResponse>

    suspend fun ncDownloaderActive():Result<NcDisDownloadActiveResponse>

    suspend fun ncDownloaderPause(gid:String):Result<NcDisDownloadOptionResponse>

    suspend fun ncDownloaderUnpause(gid:String):Result<NcDisDownloadOptionResponse>

    suspend fun ncDownloaderRemove(gid:String):Result<NcDisDownloadOptionResponse>

    suspend fun ncDownloaderPurge(gid:String):Result<NcDisDownloadOptionResponse>

    suspend fun ncDownloaderComplete():Result<NcDisDownloadActiveResponse>

    suspend fun ncDownloaderFail():Result<NcDisDownloadActiveResponse>

    suspend fun getGid(gid:String):Result<NcDisDownloadActiveResponse>

    suspend fun createUser(param: OCSUserParam):Result<OCSCreateUserRep>

    suspend fun deleteUser(userName:String):Result<Any>

    suspend fun createGroup(groupName:String):Result<Any>

    suspend fun deleteGroup(groupName:String):Result<Any>

    suspend fun usersAuth():Result<UsersAuthResponse>

    /**
     * search narrows the results, and limit and offset page through them. For example, limit 20
     * with offset 40 asks for the third page of twenty.
     */
    suspend fun getUsers(search:String, limit:Int, offset:Int):Result<OCSUserObj>

    suspend fun getGroups(search: String, limit: Int, offset: Int):Result<OCSGroups>

    suspend fun addAccountGroup(userName:String, param: OCSUpdateParam.OCSGroupAddParam):Result<Any>

    suspend fun deleteAccountGroup(userName:String, groupName:String): Result<Any>

    suspend fun modifyEnabled(userName:String, enableState: String):Result<Any>

    suspend fun modifyQuota(userName:String, param: OCSUpdateParam.OCSQuotaParam):Result<Any>

    suspend fun modifyRemark(userName:String, param: OCSUpdateParam.OCSRemarkParam):Result<Any>

    suspend fun modifyPassword(userName:String, param: OCSUpdateParam.OCSPasswordParam):Result<Any>

    suspend fun ncDeleteFile(fileName: String):Result<String>

}
