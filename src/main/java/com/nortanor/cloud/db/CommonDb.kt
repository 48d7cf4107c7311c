/*
 * Declares the app's Room database with its ten entity tables and their DAOs, and hands out one
 * shared instance. getDb builds that instance from the application context on first use and builds
 * a new one once the current instance is closed. close records that state so getDb can see it.
 * Converters lets Room store field types it cannot hold natively.
 */
package com.nortanor.cloud.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskKey
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.data.WebDownload
import com.nortanor.cloud.data.message.ShareTokenInfo
import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.data.web3.WalletTransactionInfo
import com.nortanor.cloud.db.message.ShareTokenDao
import com.nortanor.cloud.db.web3.WalletDao
import com.nortanor.cloud.db.web3.WalletTransactionDao

/**
 * With autoMigrations empty, raising version makes Room drop and rebuild every table because of
 * the destructive fallback in create.
 */
@Database(
    entities = [
        CloudUserInfo::class,
        BoxLoginInfo::class,
        BoxUserInfo::class,
        CloudDiskInfo::class,
        CloudDiskKey::class,
        ShareTokenInfo::class,
        WalletInfo::class,
        WalletTransactionInfo::class,
        UserSettings::class,
        WebDownload::class
    ],
    version = 4,
    exportSchema = true,
    autoMigrations = []
)
@TypeConverters(Converters::class)
abstract class CommonDb : RoomDatabase() {

    abstract fun getCloudUserDao(): CloudUserDao

    abstract fun getBoxLoginDao(): BoxLoginDao

    abstract fun getBoxUserDao(): BoxUserDao

    abstract fun getCloudDiskDao(): CloudDiskDao

    abstract fun getCloudDiskKeyDao(): CloudDiskKeyDao

    abstract val shareTokenDao: ShareTokenDao

    // Web3 相关 DAO
    abstract val walletDao: WalletDao

    abstract val walletTransactionDao: WalletTransactionDao

    abstract val userSettingsDao: UserSettingsDao

    abstract val webDownloadDao: WebDownloadDao

    /**
     * Volatile so that a close on one thread is seen by getDb on another.
     */
    @Volatile
    private var mClosed = false

    override fun close() {
        mClosed = true
        super.close()
    }

    companion object {
        private lateinit var mDb: CommonDb
        val db: CommonDb
            @JvmName("db") get() = getDb()

        /**
         * Synchronized so two threads cannot each build a database at once; a caller that finds
         * mClosed true gets a fresh instance.
         */
        @Synchronized
        fun getDb(): CommonDb {
            if (!this::mDb.isInitialized || mDb.mClosed) {
                mDb = create(CloudApplication.appContext)
            }
            return mDb
        }

        private fun create(context: Context): CommonDb {
            return Room.databaseBuilder(context, CommonDb::class.java, "xwc_common.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
