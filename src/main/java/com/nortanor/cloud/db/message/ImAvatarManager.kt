/*
 * Singleton wrapper over ImAvatarDao that fetches the DAO from BoxDb on each call and returns 0 or
 * an empty list when no database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.db.BoxDb

class ImAvatarManager {
    companion object {
        private const val TAG = "ImAvatarManager"

        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImAvatarManager()
        }
    }


    private fun getDao(): ImAvatarDao? {

        val boxDb: BoxDb? = BoxDb.getBoxDb()

        return boxDb?.getImAvatarDao()
    }

    fun insertImAvatar(info: ImAvatarInfo): Long {

        return getDao()?.insertImAvatar(info)?: 0
    }


    fun selectImAvatarListBytype(vararg type: String): List<ImAvatarInfo> {
        // The spread operator forwards the caller's values as the DAO's vararg.
        return getDao()?.selectImAvatarListBytype(*type) ?: ArrayList<ImAvatarInfo>()

    }

    fun updateImAvatarByPhone(type: Int, phone: String): Int {
        return getDao()?.updateImAvatarByPhone(type, phone) ?: 0
    }
}
