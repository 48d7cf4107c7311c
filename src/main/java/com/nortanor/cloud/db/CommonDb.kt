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
import com.nortanor.cloud.db.message.ShareTokenDao
import com.nortanor.cloud.db.web3.WalletDao
import com.nortanor.cloud.db.web3.WalletTransactionDao

@Database(
    entities = [
        CloudUserInfo::class,
        BoxLoginInfo::class,
        BoxUserInfo::class,
        CloudDiskInfo::class,
        CloudDiskKey::class,
        ShareToken::class,
        Wallet::class,
        WalletTransaction::class,
        UserSettings::class,
        WebDownloadFile::class
    ],
    version = 4,
    exportSchema = true,
    autoMigrations = []
)
/**
 * Converters is used for column types Room cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class CommonDb : RoomDatabase() {

    abstract fun getCloudUserDao(): CloudUserDao

    abstract fun getBoxLoginDao(): BoxLoginDao

    abstract fun getBoxUserDao(): BoxUserDao

    abstract fun getCloudDiskDao(): CloudDiskDao

    abstract fun getCloudDiskKeyDao(): CloudDiskKeyDao

    abstract fun getShareTokenDao(): ShareTokenDao

    // Web3 相关 DAO
    abstract fun getWalletDao(): WalletDao

    abstract fun getWalletTransactionDao(): WalletTransactionDao

    abstract fun getUserSettingsDao(): UserSettingsDao

    abstract fun getWebDownloadDao(): WebDownloadDao

    companion object {
        private lateinit var db: CommonDb

        fun getDb(): CommonDb {
            // Builds a new database when none exists yet or when the previous one was closed.
            if (!this::db.isInitialized || (this::db.isInitialized && !db.isOpen)) {
                db = create(CloudApplication.appContext)
            }
            return db
        }

        private fun create(context: Context): CommonDb {
            // Uses the application context, so no activity is held. A missing migration wipes
            // every table in this file rather than failing.
            return Room.databaseBuilder(context, CommonDb::class.java, "xwc_common.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
