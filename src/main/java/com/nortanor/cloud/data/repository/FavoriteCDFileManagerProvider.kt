/*
 * Hands out the shared FavoriteCDFileManager instance through a no-argument function type, on each
 * call.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.FavoriteCDFileManager

internal object FavoriteCDFileManagerProvider : () -> FavoriteCDFileManager {
    override fun invoke() = FavoriteCDFileManager.INSTANCE
}
