/*
 * Room database for transfer records, box files and chat data, with one database file per phone
 * number and box account. The companion opens it lazily through boxDb and serializes creation with
 * a mutex inside runBlocking. resetBoxDb closes the open database or switches it to another
 * account's file. Callers should not keep the instance after a reset: reset sets it to null, and
 * the next boxDb access reopens the database for the current login.
 */
package com.nortanor.cloud.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.DownloadFolder
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.data.converters.BoxFilePhotoLocationConverter
import com.nortanor.cloud.data.converters.BoxFilePhotoRecognitionsConverter
import com.nortanor.cloud.data.converters.DisDownloadFileInfoConverter
import com.nortanor.cloud.data.converters.ShareeUserConverter
import com.nortanor.cloud.data.disdown.DisDownloadInfo
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.data.message.MessageDownloadFileInfo
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.db.disdown.DisDownloadDao
import com.nortanor.cloud.db.message.ChatDao
import com.nortanor.cloud.db.message.CommonGroupDao
import com.nortanor.cloud.db.message.FriendDao
import com.nortanor.cloud.db.message.GroupDao
import com.nortanor.cloud.db.message.ImAvatarDao
import com.nortanor.cloud.db.message.MessageDownloadFileDao
import com.nortanor.cloud.db.message.MessageUploadFileDao
import com.nortanor.cloud.db.message.ModeDao
import com.nortanor.cloud.db.message.MyMessageDao
import com.nortanor.cloud.db.message.NewChatDao
import com.nortanor.cloud.db.message.SystemChatDao
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

/**
 * With no migrations listed and destructive fallback in create, raising the version without a
 * migration drops and recreates every table, so stored data is lost.
 */
@Database(
    entities = [DisDownloadInfo::class,
        DownloadFile::class, UploadFile::class, BoxFile::class,
        NewChatInfo::class, FriendInfo::class, GroupInfo::class, SystemChatInfo::class,
        CommonGroupInfo::class, MyMessageInfo::class, ChatInfo::class,
        ImAvatarInfo::class, MessageModeInfo::class,
        DownloadFolder::class, MessageUploadFileInfo::class, MessageDownloadFileInfo::class,
    ],
    version = 2,
    exportSchema = true,
    autoMigrations = []
)
/**
 * These converters store field types that Room cannot persist directly.
 */
@TypeConverters(BoxFilePhotoLocationConverter::class, BoxFilePhotoRecognitionsConverter::class,
    ShareeUserConverter::class, DisDownloadFileInfoConverter::class)
abstract class BoxDb : RoomDatabase() {
    /**
     * Room generates the implementation of each abstract DAO getter and property.
     */
    abstract fun getDisDownloadDao(): DisDownloadDao
    abstract val downloadFileDao: DownloadFileDao
    abstract val downloadFolderDao: DownloadFolderDao
    abstract val uploadFileDao: UploadFileDao
    abstract fun getBoxFilesDao(): BoxFilesDao
    abstract val newChatDao: NewChatDao
    abstract fun getFriendDao(): FriendDao
    abstract fun getGroupDao(): GroupDao
    abstract val systemChatDao: SystemChatDao
    abstract fun getCommonGroupDao(): CommonGroupDao
    abstract val myMessageDao: MyMessageDao
    abstract fun getChatDao(): ChatDao
    abstract val messageUploadFileDao: MessageUploadFileDao
    abstract val messageDownloadFileDao: MessageDownloadFileDao
    abstract fun getImAvatarDao(): ImAvatarDao
    abstract val modeDao: ModeDao

    companion object {
        const val TAG = "BoxDb"

        //可登录盒子且数据库尚未初始化时，按当前登录账号初始化数据库
        fun getBoxDb() = boxDb
        val boxDb: BoxDb? @JvmName("boxDb") get() {
            if (CloudApplication.isCanLoginBox && db == null) {
                initDb(getDbName(CloudApplication.loginPhone, CloudApplication.boxUniqueName))
            }
            return db
        }

        private val mutex = Mutex()
        /**
         * Double-checked creation: the outer null check skips blocking once open, and the check
         * under the mutex ensures only one caller builds the database. runBlocking blocks the
         * calling thread, including the main thread. If create throws, finally still unlocks and
         * the exception leaves initDb.
         */
        private fun initDb(dbName: String) {
            if (db == null) {
                runBlocking {
                    LogUtils.dTag(TAG, "initDb start:$dbName")
                    mutex.lock()
                    try {
                        if (db == null) {
                            db = create(CloudApplication.appContext, dbName)
                        }
                        LogUtils.dTag(TAG, "initDb completed:$dbName")
                    } finally {
                        mutex.unlock()
                    }

                    //等待锁释放且数据库创建完成
                    while (mutex.isLocked || db == null) {
                        LogUtils.dTag(TAG, "wait db lock~~~~~~~")
                        delay(100)
                    }
                }
                LogUtils.dTag(TAG, "initDb final:${db?.openHelper?.databaseName} db:$db")
            }
        }

        /**
         * With db null nothing happens. The default call closes the database. With
         * forceClose=false and names that match the open file, nothing changes. With
         * forceClose=false and a different name, the first block closes the database, then initDb
         * opens the new file. With forceClose=false and empty arguments, the database is closed
         * and not reopened.
         */
        fun resetBoxDb(forceClose: Boolean = true,
                       phone: String = "",
                       boxUid: String = "",
                       boxUser: String = ""){
            if (db != null) {
                val oldDBName = db?.openHelper?.databaseName
                val newDbName: String
                val isCurrentDb: Boolean
                //参数为空时 resetBoxDb(forceClose=false) 相当于 db.close
                if (phone.isNotEmpty() && boxUid.isNotEmpty() && boxUser.isNotEmpty()) {
                    newDbName = getDbName(phone, boxUid, boxUser)
                    // The comparison ignores case, so "A_b.db" counts as the open file "a_B.db".
                    isCurrentDb = newDbName.equals(oldDBName, true)
                } else {
                    newDbName = ""
                    isCurrentDb = false
                }
                LogUtils.dTag(TAG, "resetBoxDb forceClose:$forceClose  isCurrentDb:$isCurrentDb  oldDBName:${oldDBName} newDBName:${newDbName}")

                if (forceClose || !isCurrentDb) {
                    db?.close()
                    db = null
                }
                if (!forceClose && !isCurrentDb && newDbName.isNotEmpty()) {
                    // db is already null here when the first block ran, so this close does
                    // nothing.
                    db?.close()
                    db = null
                    initDb(newDbName)
                }
            }
        }

        /**
         * For example, phone "123" and account "box" give "123_box.db".
         */
        private fun getDbName(phoneNum: String, accountName: String): String {
            return phoneNum + "_" + accountName + ".db"
        }

        /**
         * Builds the account part with BoxLoginInfo.getBoxUniqueName, so a reset targets the same
         * file as boxDb only when that result equals CloudApplication.boxUniqueName.
         */
        private fun getDbName(phoneNum: String, boxUid: String, boxUser: String): String {
            val accountName = BoxLoginInfo.getBoxUniqueName(boxUid, boxUser)
            return phoneNum + "_" + accountName + ".db"
        }

        /**
         * Volatile makes the unlocked null checks in boxDb and initDb see writes made by other
         * threads.
         */
        @Volatile
        private var db: BoxDb? = null

        /**
         * Builds against the application context, so the database can outlive any single screen.
         */
        private fun create(context: Context, dbName: String): BoxDb {
            return Room.databaseBuilder(context, BoxDb::class.java, dbName)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
