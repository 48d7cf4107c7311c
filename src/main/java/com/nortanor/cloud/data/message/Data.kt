/*
 * Holds one immutable record of share and file metadata in snake_case properties. It has no
 * behaviour beyond the equality, hashing, copy and toString methods Kotlin generates for a data
 * class.
 */
package com.nortanor.cloud.data.message

/**
 * Four properties are typed Any, so they take a non-null value of any type, and callers must check
 * the runtime type before use. The other 28 have fixed non-null types.
 */
public data class Data(
    public val can_delete: Boolean,
    public val can_edit: Boolean,
    public val displayname_file_owner: String,
    public val displayname_owner: String,
    public val expiration: Any,
    public val file_parent: Int,
    public val file_source: Int,
    public val file_target: String,
    public val has_preview: Boolean,
    public val hide_download: Int,
    public val id: String,
    public val item_source: Int,
    public val item_type: String,
    public val label: String,
    public val mail_send: Int,
    public val mimetype: String,
    public val note: String,
    public val parent: Any,
    public val password: Any,
    public val path: String,
    public val permissions: Int,
    public val send_password_by_talk: Boolean,
    public val share_type: Int,
    public val share_with: Any,
    public val share_with_displayname: String,
    public val stime: Int,
    public val storage: Int,
    public val storage_id: String,
    public val token: String,
    public val uid_file_owner: String,
    public val uid_owner: String,
    public val url: String
)
