package com.nortanor.cloud.account

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.db.BoxDb
import com.nortanor.cloud.db.CloudDiskDb
import com.nortanor.cloud.db.CommonDb
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * A cloud account signed in on the phone, as the login leaves it: the user row in Room and
 * CloudApplication.cloudUserInfo. Afterwards the process-wide state is cleared and the database
 * closed, so the next test's application opens its own.
 */
class SignedIn(private val signIn: Boolean = true) : ExternalResource() {
    val user = CloudUserInfo(
        nickName = "Ann", apiKey = "key", access = "", token = "tok-1", email = "ann@mail.test",
        phone = PHONE, password = "secret88", lockScreenPsWord = "", lockScreenTimes = ""
    )

    override fun before() {
        // A database left open by an earlier test's late work lost its connections when that
        // test ended; close it so this test's application opens its own.
        closeCommonDb()
        if (signIn) signIn()
    }

    fun signIn() {
        runBlocking { CloudUserManager.INSTANCE.insertUserInfo(user) }
        CloudApplication.cloudUserInfo = user
    }

    override fun after() {
        CloudApplication.cloudUserInfo = null
        closeCommonDb()
    }

    /** The user row Room holds now. */
    fun stored(): CloudUserInfo? = runBlocking { CloudUserManager.INSTANCE.getUserInfoByPhone(PHONE) }

    companion object {
        const val PHONE = "13800000001"
    }
}

/**
 * Lets an open of the box's and the cloud disk's databases that the app's background work has
 * begun finish (opening waits for it) before the app's own close on a log-out or switch that a test
 * makes: Room deadlocks a close that meets its open.
 */
fun settleDbs() {
    runCatching { BoxDb.getBoxDb()?.openHelper?.writableDatabase }
    runCatching { CloudDiskDb.getDb().openHelper.writableDatabase }
}

/**
 * Closes the app's CommonDb, so that the next test's application opens its own file; opened first,
 * so that an open the app's background work has begun finishes before the close (see [settleDbs]).
 */
fun closeCommonDb() {
    runCatching { CommonDb.getDb().apply { openHelper.writableDatabase }.close() }
}
