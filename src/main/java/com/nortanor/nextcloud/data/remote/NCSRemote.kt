/*
 * Adapts the injected Nextcloud service to the NCSRemoteSource contract, with every override
 * forwarding to one service call. User and group administration calls hand back the service's own
 * Result as is. The file, face-recognition, downloader and box-file calls wrap the request in
 * runCatching, so a thrown exception becomes a failed Result. Before sending, face-recognition
 * requests reshape their input: id arrays become comma-joined strings, and moved faces are grouped
 * by their source group. Nothing is stored between calls except the injected service.
 */
package com.nortanor.nextcloud.data.remote

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.BoxFilesParam
import com.nortanor.nextcloud.data.BoxFilesResponse
import com.nortanor.nextcloud.data.DisDate
import com.nortanor.nextcloud.data.DisFinshedResponse
import com.nortanor.nextcloud.data.FRFindGroupInfoParam
import com.nortanor.nextcloud.data.FRGroupInfo
import com.nortanor.nextcloud.data.FRMoveToExistParam
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FRMoveToNewParam
import com.nortanor.nextcloud.data.FRRenameGroupParam
import com.nortanor.nextcloud.data.FRSetGroupVisibilityParam
import com.nortanor.nextcloud.data.FaceRecognitionData
import com.nortanor.nextcloud.data.FaceRecognitionPersons
import com.nortanor.nextcloud.data.FaceRecognitionStatusResponse
import com.nortanor.nextcloud.data.FaceRecognitionToken
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import com.nortanor.nextcloud.data.LocationPhotoResponse
import com.nortanor.nextcloud.data.NcDeleteFileParam
import com.nortanor.nextcloud.data.NcDisDownloadActiveResponse
import com.nortanor.nextcloud.data.NcDisDownloadOptionResponse
import com.nortanor.nextcloud.data.NcDownloadOperationParam
import com.nortanor.nextcloud.data.NcDownloadParam
import com.nortanor.nextcloud.data.NewDisDownloadResponse
import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.OCSUserObj
import com.nortanor.nextcloud.data.OCSUserParam
import com.nortanor.nextcloud.data.UsersAuthResponse
import javax.inject.Inject
import javax.inject.Named

class NCSRemote
@Inject
constructor(
        @Named("NAME_NEXT_CLOUD_SERVICE")
        private val nextCloudService: NextCloudService
) : NCSRemoteSource {
  // The first path goes into the request path and the whole array goes into the body. An empty
  // array throws at the index read, which runs before runCatching, so that exception reaches the
  // caller instead of becoming a failed Result.
  override suspend fun deleteFiles(userName: String, remotePaths: Array<String>): Result<Any> {
    val remotePath = remotePaths[0]
    val deleteParam =
            OCSUpdateParam.DeleteFilesParam(deletePaths = remotePaths, userId = userName)
    return runCatching {
      nextCloudService.deleteFiles(userName, remotePath, deleteParam)
    }
  }

  // From here through deleteGroup, the service already returns a Result and no runCatching is
  // added, so anything the service throws propagates to the caller.
  override suspend fun createUser(param: OCSUserParam): Result<OCSCreateUserRep> =
          nextCloudService.createUsers(param)

  override suspend fun getUsers(search: String, limit: Int, offset: Int): Result<OCSUserObj> =
          nextCloudService.getUsers(search, limit, offset)

  override suspend fun deleteUser(userName: String): Result<Any> =
          nextCloudService.deleteUser(userName)

  override suspend fun modifyPassword(
          userName: String,
          param: OCSUpdateParam.OCSPasswordParam
  ): Result<Any> = nextCloudService.modifyPassword(userName, param)

  override suspend fun modifyQuota(
          userName: String,
          param: OCSUpdateParam.OCSQuotaParam
  ): Result<Any> = nextCloudService.modifyQuota(userName, param)

  override suspend fun modifyRemark(
          userName: String,
          param: OCSUpdateParam.OCSRemarkParam
  ): Result<Any> = nextCloudService.modifyRemark(userName, param)

  override suspend fun addAccountGroup(
          userName: String,
          param: OCSUpdateParam.OCSGroupAddParam
  ): Result<Any> = nextCloudService.addAccountGroup(userName, param)

  override suspend fun deleteAccountGroup(userName: String, groupName: String): Result<Any> =
          nextCloudService.deleteAccountGroup(userName, groupName)

  override suspend fun modifyEnabled(userName: String, enableState: String): Result<Any> =
          nextCloudService.modifyEnabled(userName, enableState)

  override suspend fun getGroups(search: String, limit: Int, offset: Int): Result<OCSGroups> =
          nextCloudService.getGroups(search, limit, offset)

  override suspend fun createGroup(groupName: String): Result<Any> =
          nextCloudService.createGroup(groupName)

  override suspend fun deleteGroup(groupName: String): Result<Any> =
          nextCloudService.deleteGroup(groupName)

  // From here on, runCatching turns any thrown exception, coroutine cancellation included, into a
  // failed Result instead of letting it propagate.
  override suspend fun requestLocationPhotos(): Result<List<LocationPhotoResponse>> =
          runCatching { nextCloudService.requestLocationPhotos() }

  override suspend fun requestFaceRecognitionToken(): Result<FaceRecognitionToken> =
          runCatching { nextCloudService.requestFaceRecognitionToken() }

  override suspend fun requestFaceRecognitionPersons(): Result<FaceRecognitionPersons> =
          runCatching { nextCloudService.requestFaceRecognitionPersons() }

  // The first argument is always the literal "enabled", and only the open flag changes between
  // switching recognition on and off.
  override suspend fun setFaceRecognitionStatus(
          open: Boolean
  ): Result<FaceRecognitionStatusResponse> =
          runCatching { nextCloudService.setFaceRecognitionStatus(enabled = "enabled", open = open) }

    override suspend fun requestFaceRecognitionData(): Result<FaceRecognitionData> =
            runCatching { nextCloudService.requestFaceRecognitionData() }

    // Selects the group by its old name; the new name travels as a separate argument beside the
    // body.
    override suspend fun renameRecognitionGroup(
    newGroupName: String,
    oldGroupName:String,
  ): Result<BaseNcResponse> =
          runCatching { nextCloudService.renameRecognitionGroup(newGroupName = newGroupName, param = FRRenameGroupParam(oldGroupName)) }

       // Overload that selects the group by numeric id instead of old name and sends the same kind
       // of body.
       override suspend fun renameRecognitionGroup(
             groupId: Int,
             newGroupName: String
           ): Result<BaseNcResponse> =    runCatching { nextCloudService.renameRecognitionGroup(newGroupName = newGroupName, param = FRRenameGroupParam(groupId=groupId)) }


    // The ids are joined first, so [3, 7] is sent as "3,7". The parameter is built inside
    // runCatching, so a failure while building it is also captured.
    override suspend fun setRecognitionGroupVisibility(
          groupIdArray:IntArray,
  visible:Boolean): Result<FaceRecognitionVisibilityResponse> =   runCatching { FRSetGroupVisibilityParam(groupIdArrayToString(groupIdArray),visible).run {
            nextCloudService.setRecognitionGroupVisibility(this) } }




    // Faces are merged per source group. For example, (group 1, face 10), (group 2, face 20),
    // (group 1, face 11) becomes FRGroupInfo(1, "10,11") and FRGroupInfo(2, "20"). An empty
    // moveList still sends a request with an empty group list.
    override suspend fun moveToNewRecognitionGroup(
          groupName: String,
          moveList: List<BoxFilePhotoRecognition>
    ): Result<FRMoveToNewGroupResponse> {
        val map = mutableMapOf<Int,String>()
        val groupInfoList = mutableListOf<FRGroupInfo>()
        // Collect the face ids of each group as a comma-separated list
        moveList.forEach {
                // The containsKey check is needed because templating a missing entry would yield
                // "null,10" instead of "10".
                map[it.groupId]=if(map.containsKey(it.groupId)) {
                    "${map[it.groupId]},${it.faceId}"
                } else {
                    it.faceId.toString()
                }
        }
        // mutableMapOf keeps insertion order, so groups are listed in the order they first appear
        // in moveList.
        map.forEach {
            groupInfoList.add(FRGroupInfo(it.key ,it.value))
        }
        val param=FRMoveToNewParam(groupName, groupInfoList)
        // Logging with Gson serialization runs outside runCatching, so an error here would
        // propagate instead of being wrapped.
        LogUtils.dTag("NCSRemote","moveToNewRecognitionGroup FRMoveToNewParam:${GsonUtils.toJson(param)}")
        return   runCatching {  nextCloudService.moveToNewRecognitionGroup(param) } }



    // Uses the same comma-joined id format as setRecognitionGroupVisibility.
    override suspend fun findRecognitionGroupInfo(   groupIdArray:IntArray): Result<FaceRecognitionData> =runCatching {
                nextCloudService.findRecognitionGroupInfo(FRFindGroupInfoParam(groupIdArrayToString(groupIdArray))) }

    companion object{
        /**
         * Puts a comma before every element except the first, so [5] gives "5" and [5, 5, 9] gives
         * "5,5,9". Duplicates are kept and an empty array gives "".
         */
        fun groupIdArrayToString(groupIdArray:IntArray):String{
            var groupIdsString = ""
            for (i in groupIdArray){
                if(groupIdsString.isNotEmpty()){
                    groupIdsString += ","
                }
                groupIdsString += i
            }
            return groupIdsString
        }
    }

    // Builds the per-group face lists exactly as moveToNewRecognitionGroup does, but the
    // destination is an existing group id rather than a new name.
    override suspend fun moveToExistRecognitionGroup(
      groupId: Int,
      moveList: List<BoxFilePhotoRecognition>
    ): Result<BaseNcResponse>  {
        val map = mutableMapOf<Int,String>()
        val groupInfoList = mutableListOf<FRGroupInfo>()
        // Collect the face ids of each group as a comma-separated list
        moveList.forEach {
            map[it.groupId]=if(map.containsKey(it.groupId)) {
                "${map[it.groupId]},${it.faceId}"
            } else {
                it.faceId.toString()
            }
        }
        map.forEach {
            groupInfoList.add(FRGroupInfo(it.key ,it.value))
        }
        // Only the destination id differs from the new-group body; the list of source groups is
        // built the same way.
        val param=FRMoveToExistParam(groupId, groupInfoList)
        LogUtils.dTag("NCSRemote","moveToExistRecognitionGroup param:${GsonUtils.toJson(param)}")
        return   runCatching {  nextCloudService.moveToExistRecognitionGroup(param) } }

  override suspend fun ncDownloaderNew(text: String): Result<NewDisDownloadResponse> =
          runCatching {
            // The raw text is passed through unchanged as the text-input-value field.
            val ncParam = NcDownloadParam(`text-input-value` = text)
            nextCloudService.ncDownloaderNew(ncParam)
          }

  // The active, waiting, fail and complete queries share one response type and send no arguments.
  override suspend fun ncDownloaderActive(): Result<NcDisDownloadActiveResponse> = runCatching {
    nextCloudService.ncDownloaderActive()
  }

  override suspend fun ncDownloaderWaiting(): Result<NcDisDownloadActiveResponse> = runCatching {
    nextCloudService.ncDownloaderWaiting()
  }

  override suspend fun ncDownloaderFail(): Result<NcDisDownloadActiveResponse> = runCatching {
    nextCloudService.ncDownloaderFail()
  }

  override suspend fun ncDownloaderComplete(): Result<NcDisDownloadActiveResponse> = runCatching {
    nextCloudService.ncDownloaderComplete()
  }

  // Unlike the four status lists above, this response wraps a list of DisDate in
  // DisFinshedResponse.
  override suspend fun ncDownloaderUnfinshed():
          Result<DisFinshedResponse<List<DisDate>>> = runCatching {
    nextCloudService.ncDownloaderUnfinshed()
  }

  // The gid string is passed through as given, with no check for an empty value.
  override suspend fun getGid(gid: String): Result<NcDisDownloadActiveResponse> = runCatching {
    nextCloudService.getGid(gid)
  }

  // Pause, unpause, remove and purge all wrap the gid in the same NcDownloadOperationParam body
  // and differ only in the service method called.
  override suspend fun ncDownloaderPause(gid: String): Result<NcDisDownloadOptionResponse> =
          runCatching {
            val ncParam = NcDownloadOperationParam(gid)
            nextCloudService.ncDownloaderPause(ncParam)
          }

  override suspend fun ncDownloaderUnpause(gid: String): Result<NcDisDownloadOptionResponse> =
          runCatching {
            val ncParam = NcDownloadOperationParam(gid)
            nextCloudService.ncDownloaderUnpause(ncParam)
          }

  override suspend fun ncDownloaderRemove(gid: String): Result<NcDisDownloadOptionResponse> =
          runCatching {
            val ncParam = NcDownloadOperationParam(gid)
            nextCloudService.ncDownloaderRemove(ncParam)
          }

  override suspend fun ncDownloaderPurge(gid: String): Result<NcDisDownloadOptionResponse> =
          runCatching {
            val ncParam = NcDownloadOperationParam(gid)
            nextCloudService.ncDownloaderPurge(ncParam)
          }

  override suspend fun usersAuth(): Result<UsersAuthResponse> = runCatching {
    nextCloudService.usersAuth()
  }

  // The file name is wrapped in a body object, and the service's String reply is returned as the
  // success value.
  override suspend fun ncDeleteFile(fileName: String): Result<String> = runCatching {
    val deleteFile = NcDeleteFileParam(fileName)
    nextCloudService.ncDeleteFile(deleteFile)
  }

  // Page number and size are forwarded unchanged, with no range check, so zero or negative values
  // reach the server as given.
  override suspend fun requestBoxFiles(
          pageNum: Int,
          pageSize: Int
  ): Result<BoxFilesResponse> = runCatching {
    val boxFilesParam =
            BoxFilesParam(
                    pageNumber = pageNum,
                    pageSize = pageSize,
            )
    nextCloudService.requestBoxFiles(boxFilesParam)
  }


}
