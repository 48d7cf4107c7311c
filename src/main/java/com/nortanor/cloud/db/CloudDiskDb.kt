/*
 * Keeps one Room database per logged-in phone, holding cloud-disk files, transfers, shares and
 * favourites. getDb opens the database for CloudApplication.loginPhone on first use and again
 * after it has been closed. resetDb only closes the database, so the next getDb reopens it for
 * whichever phone is logged in then.
 */
package com.nortanor.cloud.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadCDFolder
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.data.UploadCDFile

/**
 * Version 2, with no exported schema. Together with fallbackToDestructiveMigration below, a
 * version change that has no migration drops and recreates the tables, and the stored rows are
 * lost.
 */
@Database(
    entities = arrayOf(
        CloudDiskFile::class,
        UploadCDFile::class,
        DownloadCDFile::class,
        DownloadCDFolder::class, ShareFile::class, FavoriteCDFile::class
    ),
    version = 2, exportSchema = false
)
abstract class CloudDiskDb : RoomDatabase() {
    abstract fun getCloudDiskFileDao(): CloudDiskFileDao

    abstract val uploadCDFileDao: UploadCDFileDao

    abstract fun getDownloadCDFileDao(): DownloadCDFileDao

    abstract fun getDownloadCDFolderDao(): DownloadCDFolderDao

    abstract val favoriteCDFileDao: FavoriteCDFileDao

    abstract val shareFileDao: ShareFileDao

    /**
     * Set before super.close(), so that getDb treats this instance as spent and builds a new one.
     */
    @Volatile
    private var mClosed = false

    override fun close() {
        mClosed = true
        super.close()
    }

    companion object {

        /**
         * For phone 123 this gives 123_cloud_disk.db, so each phone keeps its own file.
         */
        private fun getDbName(phoneNum: String): String {
            return "${phoneNum}_cloud_disk.db"
        }

        private fun create(context: Context, phoneNum: String): CloudDiskDb {
            return Room
                .databaseBuilder(context, CloudDiskDb::class.java, getDbName(phoneNum))
                .fallbackToDestructiveMigration()
                .build()
        }


        private lateinit var mDb: CloudDiskDb
        val db: CloudDiskDb
            /**
             * Renamed on the JVM because the default getter name getDb would clash with the
             * getDb() function below.
             */
            @JvmName("db") get() = getDb()

        /**
         * 获取数据库实例
         */
        @Synchronized
        fun getDb(): CloudDiskDb {
            // An open instance is returned as is, even if loginPhone has changed since it was
            // built.
            if (!this::mDb.isInitialized) {
                mDb = create(CloudApplication.appContext, CloudApplication.loginPhone)
            } else if (mDb.mClosed) {
                mDb = create(CloudApplication.appContext, CloudApplication.loginPhone)
            }

            return mDb
        }

        /**
         * 重置数据库
         */
        @Synchronized
        fun resetDb() {
            if (this::mDb.isInitialized) {
                mDb.close()
            }
        }
    }
}
