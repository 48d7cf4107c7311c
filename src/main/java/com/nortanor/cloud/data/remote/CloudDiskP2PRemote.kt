/*
 * Runs cloud-disk operations against a Storj project through Uplink, each exposed as a cold Flow
 * that runs on Dispatchers.IO and sends any exception to a matching error handler in catch.
 * Methods that talk to the network directly open a new project from the access property and close
 * it with use before the flow completes. getBucketObjs lists a bucket's objects and passes them to
 * processResult, which compares them with the local rows in cloudDiskFileManager and writes
 * removals, updates and inserts. Folders are stored as objects whose key ends with ".", and
 * listing, creation and deletion all rely on that shape.
 */
package com.nortanor.cloud.data.remote

import androidx.collection.ArraySet
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.db.CloudDiskFileManager
import io.storj.Access
import io.storj.BucketInfo
import io.storj.BucketIterator
import io.storj.ObjectListOption
import io.storj.Project
import io.storj.Uplink
import io.storj.UplinkVersion
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * P2P模式
 */
class CloudDiskP2PRemote @Inject constructor() : CloudDiskP2PRemoteSource {

    /**
     * Local file table used to compare listings and to expand folders before deletion; it is
     * created on first access.
     */
    internal val cloudDiskFileManager: CloudDiskFileManager by lazy { CloudDiskFileManagerProvider() }
    /**
     * Stays null until the first getBucketObjs collection, so uplinkInit runs once per instance
     * and later calls skip it.
     */
    private var upVersion: UplinkVersion? = null

    override fun listBuckets(): Flow<BucketIterator?> {
        return flow {
            // The iterator is emitted inside both use blocks, so it is only valid while the
            // collector handles the emission; once emit returns, the iterator and the project are
            // closed.
            Uplink().openProject(access).use { project ->
                project.listBuckets().use { iterator ->
                    emit(iterator)
                }
            }
        }.catch { onListBucketsError(it) }.flowOn(Dispatchers.IO)
    }

    override fun ensureBucket(bucketName: String): Flow<Boolean> {
        return flow {
            Uplink().openProject(access).use { project ->
                val bucketInfo = project.ensureBucket(bucketName)
                LogUtils.dTag(TAG, "ensureBucket bucketInfo:${GsonUtils.toJson(bucketInfo)}")
                // Emits true when the project returned a BucketInfo for the existing or newly made
                // bucket.
                emit(bucketInfo != null)
            }
        }.catch { onEnsureBucketError(it) }.flowOn(Dispatchers.IO)
    }

    override fun createBucket(bucketName: String): Flow<BucketInfo?> {
        return flow {
            Uplink().openProject(access).use { project ->
                val bucketInfo = project.createBucket(bucketName)
                LogUtils.dTag(TAG, "createBucket bucketInfo:${GsonUtils.toJson(bucketInfo)}")
                emit(bucketInfo)
            }
        }.catch { onCreateBucketError(it) }.flowOn(Dispatchers.IO)
    }

    override fun getBucketObjs(
        bucketName: String, prefix: String, syncAll: Boolean,
    ): Flow<Result<Boolean>> {
        return flow {
            //首次使用前初始化uplink
            if (upVersion == null) {
                Project.uplinkInit()
                upVersion = Project.getVision()
                LogUtils.dTag(TAG, "getBucketObjs version:$upVersion")
            }
            // System and custom metadata are always requested, recursive listing is added for
            // syncAll, and a prefix filter is added when one is given; for example, prefix "docs/"
            // without syncAll gives three options.
            var opArray = arrayOf(ObjectListOption.system(), ObjectListOption.custom())
            if (syncAll) {
                opArray += ObjectListOption.recursive()
            }
            if (prefix.isNotEmpty()) {
                opArray += ObjectListOption.prefix(prefix)
            }
            // The value of the use block is processResult's return, so hasChange reports whether
            // the local table differed from the remote listing.
            val hasChange = Uplink().openProject(access).use { project ->
                val bucket = project.statBucket(bucketName)
                LogUtils.dTag(
                    TAG,
                    "bucket:${GsonUtils.toJson(bucket)}  prefix:$prefix syncAll:$syncAll opArray:${opArray.size}"
                )
                val resultList = mutableListOf<CloudDiskFile>()
                project.listObjects(bucket.name, *opArray).use { iterator ->
                for (objectInfo in iterator) {
                    // With prefix "docs/", the keys "docs/." and "docs/" are the folder's own
                    // marker, so they are dropped and the folder is not listed as its own child.
                    if (prefix.isNotEmpty()
                        && (objectInfo.key == "$prefix." || objectInfo.key == prefix)
                    ) {
                        LogUtils.dTag(TAG, "filter self folder item:${GsonUtils.toJson(objectInfo)}")
                        continue
                    }
                    resultList.add(CloudDiskFile(objectInfo, bucketName))
                }
                }
                //同步数据
                processResult(resultList, bucketName, prefix, syncAll).also { hasChange ->
                    LogUtils.dTag(TAG, "hasChange:$hasChange resultList size:${resultList.size}")
                }
            }
            LogUtils.dTag(TAG, "last hasChange:$hasChange")
            emit(Result.success(hasChange))
        }.catch { onGetBucketObjsError(it) }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds a map of local rows keyed by remotePath. Remote items found in it are updated and
     * taken out of the map, items not found are new, and whatever is left is deleted. For example,
     * local {a,b,c} and remote {a,d} make d new, a updated and b and c removed.
     */
    private suspend fun processResult(
        resultList: List<CloudDiskFile>,
        bucketName: String,
        prefix: String,
        syncAll: Boolean,
    ): Boolean {
        //前缀就是父亲的remotePath
        val parentFile = cloudDiskFileManager.getFileByRemotePath(prefix)
        // The whole local table is compared only for a full sync from the root; a recursive sync
        // under a prefix compares everything beneath it, otherwise only the direct children are.
        val localList = if (!syncAll) {
            // Without syncAll the listing holds only direct children, so only direct children are
            // compared.
            cloudDiskFileManager.getChildrenListByParent(prefix)
        } else if (prefix.isNotEmpty()) {
            // The prefix's own row is filtered out so it is not treated as a child missing from
            // the listing and removed.
            cloudDiskFileManager.getLoopChildren(prefix).filter { it.remotePath != prefix }
        } else {
            cloudDiskFileManager.getAllList()
        }
        // A count difference marks a change before any item is compared; the later steps can only
        // set this to true.
        var hasChange = localList.size != resultList.size
        val map = hashMapOf<String, CloudDiskFile>().apply {
            localList.forEach {
                put(it.remotePath, it)
            }
        }
        //本地列表中不存在的就是新增的，有则更新，更新后在map中移除
        val newList = mutableListOf<CloudDiskFile>()
        val updList = mutableListOf<CloudDiskFile>()
        // The parent row is marked as synced and always written back, even when none of its
        // children changed.
        parentFile?.let {
            it.folderSync()
            updList.add(it)
        }
        resultList.forEach { item ->
            val local = map[item.remotePath]
            // On a full sync, a folder is marked synced on its existing local row if there is one,
            // otherwise on the new item that will be inserted.
            val parent = local ?: item
            if (syncAll && parent.isFolder) {
                parent.folderSync()
            }
            if (local == null) {
                newList.add(item)
                hasChange = true
            } else {
                val upd = local.updateFile(item, bucketName)
                // A single updated item is enough to set hasChange, and it is never reset to
                // false.
                if (!hasChange && upd) {
                    hasChange = upd
                }
                updList.add(local)
                // Removing matched rows leaves in the map only the local rows that have no remote
                // counterpart.
                map.remove(local.remotePath)
            }
        }
        val removeList = ArrayList(map.values)
        LogUtils.dTag(
            TAG,
            "getBucketObjs hasChange:$hasChange  removeList size:${removeList.size} updateList size:${updList.size}  newList size:${newList.size}"
        )
        // Writes go in the order remove, update, insert, and each list is skipped when it is
        // empty.
        if (removeList.isNotEmpty()) {
            cloudDiskFileManager.removeList(removeList)
        }
        if (updList.isNotEmpty()) {
            cloudDiskFileManager.updateList(updList)
        }
        if (newList.isNotEmpty()) {
            cloudDiskFileManager.insertList(newList)
        }
        return hasChange
    }

    override fun p2pCreateFolder(bucketName: String, remotePath: String): Flow<Result<Boolean>> {
        return flow {
            Uplink().openProject(access).use { project ->
                val bucket = project.statBucket(bucketName)
                //文件夹是使用"."作为子项创建
                project.uploadObject(bucket.name, "${remotePath}.").commit()
                emit(Result.success(true))
            }
        }.catch { onP2pCreateFolderError(it) }.flowOn(Dispatchers.IO)

    }

    override fun p2pRemoveFiles(
        bucketName: String, deleteList: List<CloudDiskFile>
    ): Flow<Result<Boolean>> {
        return flow {
            Uplink().openProject(access).use { project ->
                val bucket = project.statBucket(bucketName)
                // Expands folders into their descendant keys before deleting, and duplicates
                // collapse in the returned set.
                val remotePaths = getLoopDeleteList(deleteList)
                LogUtils.dTag(TAG, "p2p delete remotePaths:${remotePaths}")
                remotePaths.forEach {
                    var objectInfo = project.deleteObject(bucket.name, it)
                    // If deleting a folder marker such as "docs/." returns null, the key without
                    // the trailing dot, "docs/", is tried once.
                    if (objectInfo == null && it.endsWith("${File.separator}.")) {
                        //删除失败时去掉末尾的.再删除一次
                        val rPath = it.substring(0, (it.length - 1))
                        LogUtils.dTag(TAG, "p2p delete fail try to delete:${rPath}")
                        objectInfo = project.deleteObject(bucket.name, rPath)
                    }
                    LogUtils.dTag(TAG, "p2p delete $it result:${objectInfo != null}")
                }
                // Per-key results are only logged; the emitted value is true once every key has
                // been attempted.
                emit(Result.success(true))
            }
        }.catch { onP2pRemoveFilesError(it) }.flowOn(Dispatchers.IO)
    }

    /**
     * Files add their own remotePath. A folder adds only the keys that getLoopChildren returns for
     * it, with child folders turned into their "path." marker keys.
     */
    private suspend fun getLoopDeleteList(
        deleteList: List<CloudDiskFile>
    ): Set<String> {
        // A set keeps a key from being deleted twice when selected items overlap, such as a folder
        // and a file inside it.
        val pathList = ArraySet<String>()
        deleteList.forEach {
            if (it.isFolder) {
                val children = cloudDiskFileManager.getLoopChildren(it.remotePath)
                if (children.isNotEmpty()) {
                    children.map { i -> if (i.isFolder) "${i.remotePath}." else i.remotePath }
                        .toSet().let { l ->
                            if (l.isNotEmpty()) {
                                pathList.addAll(l)
                            }
                        }
                }
            } else {
                pathList.add(it.remotePath)
            }
        }
        return pathList
    }

    override fun renameObject(
        newName: String, cdFile: CloudDiskFile
    ): Flow<Result<Boolean>> {
        return flow {
            // Renaming is handed to renameObjectFlow with this instance, which emits into this
            // flow.
            renameObjectFlow(cdFile, this@CloudDiskP2PRemote, newName)
        }.catch { onRenameObjectError(it) }.flowOn(Dispatchers.IO)
    }


    override fun moveObject(
        dataList: List<CloudDiskFile>, parentRemotePath: String
    ): Flow<Result<Boolean>> {
        return flow {
            // Moving is handed to moveObjectFlow with this instance and the target parent path.
            moveObjectFlow(dataList, this@CloudDiskP2PRemote, parentRemotePath)
        }.catch { onMoveObjectError(it) }.flowOn(Dispatchers.IO)
    }

    override fun p2pDeleteBucket(
        bucketName: String
    ): Flow<Result<Boolean>> {
        return flow {
            Uplink().openProject(access).use { project ->
                val bucket = project.statBucket(bucketName)
                val objectInfo = project.deleteBucket(bucket.name)
                // Emits true when deleteBucket returned bucket info.
                emit(Result.success(objectInfo != null))
            }
        }.catch { onP2pDeleteBucketError(it) }.flowOn(Dispatchers.IO)
    }

    /**
     * Read again from CloudApplication on every access, so each operation opens its project with
     * the current value.
     */
    val access: Access?
        get() = CloudApplication.cloudDiskAccess

    companion object {
        /**
         * Log tag used by every debug message here.
         */
        internal val TAG: String = CloudDiskP2PRemote::class.java.simpleName
    }
}
