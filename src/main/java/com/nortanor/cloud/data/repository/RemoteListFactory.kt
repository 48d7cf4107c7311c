/*
 * Each call returns a fresh, empty mutable list of BoxRemoteFile items.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.nextcloud.data.BoxRemoteFile

internal object RemoteListFactory : () -> MutableList<BoxRemoteFile> {
	override fun invoke(): MutableList<BoxRemoteFile> = mutableListOf()
}
