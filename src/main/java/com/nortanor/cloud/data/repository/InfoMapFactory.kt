/*
 * Each call returns a fresh, empty concurrent map from String to Long.
 */
package com.nortanor.cloud.data.repository

import java.util.concurrent.ConcurrentHashMap

internal object InfoMapFactory : () -> ConcurrentHashMap<String, Long> {
	override fun invoke(): ConcurrentHashMap<String, Long> = ConcurrentHashMap()
}
