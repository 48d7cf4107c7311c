/*
 * Marker annotation kept only in source and discarded at compile time.
 */
package com.nortanor.cloud.data

@Retention(AnnotationRetention.SOURCE)
annotation class FolderActionType
