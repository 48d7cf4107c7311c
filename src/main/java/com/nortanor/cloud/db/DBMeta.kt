/*
 * Holds the database's table and column names as compile-time string constants, so every statement
 * that references them spells each identifier the same way. The first block gives one name per
 * table; each later block gives column names under a heading naming the table or tables it serves.
 * Several blocks serve two tables at once. Many values repeat across blocks (for example "_id",
 * "phone" and "create_time"), so equal strings under different prefixes name the same column text
 * even though the constants differ.
 */
package com.nortanor.cloud.db

/**
 * A Kotlin object whose members are all const val, so each value is inlined at compile time into
 * the code that reads it. A changed value takes effect only in code recompiled against it. No
 * instance or initialization order is involved in reading any constant.
 */
object DBMeta {
    /**
     * Values are the literal table names. If a database file already holds a table under an old
     * value, renaming a constant here makes statements built from it miss that table, so a rename
     * also needs matching handling of existing data.
     */
    const val TABLE_CLOUD_DISK = "cloud_disk"
    const val TABLE_CLOUD_DISK_FILE = "cloud_disk_file"
    const val TABLE_DOWNLOAD_CD_FILE = "download_cd_file"
    const val TABLE_UPLOAD_CD_FILE = "upload_cd_file"
    const val TABLE_FAVORITE_CD_FILE = "favorite_cd_file"
    const val TABLE_DOWNLOAD_CD_FOLDER = "download_cd_folder"
    const val TABLE_SHARE_FILE = "share_file"
    const val TABLE_UPLOAD_FILE = "upload_file"
    const val TABLE_DOWNLOAD_FILE = "download_file"
    const val TABLE_DOWNLOAD_FOLDER = "download_folder"
    const val TABLE_USER_SETTINGS = "user_settings"
    const val TABLE_CLOUD_DISK_KEY = "cloud_disk_key"
    const val TABLE_CLOUD_USER = "cloud_user"
    const val TABLE_WALLET = "wallet"
    const val TABLE_WALLET_DEVICE = "wallet_device"
    const val TABLE_WALLET_EARINGS = "wallet_earings"
    const val TABLE_WALLET_TRANSACTION = "wallet_transaction"
    const val TABLE_BOX_USER = "box_user"
    const val TABLE_BOX_FILES = "box_files"
    const val TABLE_BOX_LOGIN = "box_login"
    const val TABLE_DIS_DOWNLOAD = "dis_download"
    /**
     * The value is plural ("groups") while the constant is singular. Code must take the name from
     * this constant, since "group" is a different identifier and GROUP is also a reserved SQL
     * keyword.
     */
    const val TABLE_GROUP = "groups"
    const val TABLE_FRIEND = "friend"
    const val TABLE_CHAT = "chat"
    const val TABLE_SYSTEM_CHAT = "system_chat"
    const val TABLE_IM_AVATAR = "im_avatar"
    const val TABLE_IM_MODE = "im_mode"
    const val TABLE_IM_MY = "im_my"
    const val TABLE_COMMON_GROUP = "common_groups"
    const val TABLE_SHARE_TOKEN = "share_token"
    const val TABLE_MESSAGE_UPLOAD_FILE = "message_upload_file"
    const val TABLE_MESSAGE_DOWNLOAD_FILE = "message_download_file"
    const val TABLE_NEW_CHAT = "new_chat"
    const val TABLE_NEW_DIS_DOWNLOAD = "new_dis_download"
    const val TABLE_WEB_DOWNLOAD = "web_download"

    // TABLE_MESSAGE_UPLOAD_FILE, TABLE_MESSAGE_DOWNLOAD_FILE
    const val MESSAGE_UPLOAD_FILE_ACCOUNT_NAME = "account_name"
    /**
     * Each upload constant here has a download twin with the same string, e.g.
     * MESSAGE_UPLOAD_FILE_STATE and MESSAGE_DOWNLOAD_FILE_STATE are both "state", so either prefix
     * yields the same column text for whichever of the two tables a statement targets.
     */
    const val MESSAGE_UPLOAD_FILE_FILE_ID = "file_id"
    const val MESSAGE_UPLOAD_FILE_PARENT = "parent"
    const val MESSAGE_UPLOAD_FILE_PROGRESS = "progress"
    const val MESSAGE_UPLOAD_FILE_CREATE_TIME = "create_time"
    const val MESSAGE_UPLOAD_FILE_DECRYPTED_PATH = "decrypted_path"
    const val MESSAGE_UPLOAD_FILE_END_TIME = "end_time"
    const val MESSAGE_UPLOAD_FILE_LENGTH = "length"
    const val MESSAGE_UPLOAD_FILE_MIME_TYPE = "mime_type"
    const val MESSAGE_UPLOAD_FILE_REMOTE_PATH = "remote_path"
    const val MESSAGE_UPLOAD_FILE_START_TIME = "start_time"
    const val MESSAGE_UPLOAD_FILE_STATE = "state"
    const val MESSAGE_UPLOAD_FILE_STORAGE_PATH = "storage_path"
    const val MESSAGE_UPLOAD_FILE_CURRENT_SIZE = "current_size"
    const val MESSAGE_UPLOAD_FILE_URI = "uri"
    /**
     * "_id" is a separate column from MESSAGE_DOWNLOAD_FILE_FILE_ID ("file_id"); swapping the two
     * constants reads a different column without any error.
     */
    const val MESSAGE_DOWNLOAD_FILE_ID = "_id"
    const val MESSAGE_DOWNLOAD_FILE_ACCOUNT_NAME = "account_name"
    const val MESSAGE_DOWNLOAD_FILE_FILE_ID = "file_id"
    const val MESSAGE_DOWNLOAD_FILE_PARENT = "parent"
    const val MESSAGE_DOWNLOAD_FILE_PROGRESS = "progress"
    const val MESSAGE_DOWNLOAD_FILE_CREATE_TIME = "create_time"
    const val MESSAGE_DOWNLOAD_FILE_DECRYPTED_PATH = "decrypted_path"
    const val MESSAGE_DOWNLOAD_FILE_END_TIME = "end_time"
    const val MESSAGE_DOWNLOAD_FILE_LENGTH = "length"
    const val MESSAGE_DOWNLOAD_FILE_MIME_TYPE = "mime_type"
    const val MESSAGE_DOWNLOAD_FILE_REMOTE_PATH = "remote_path"
    const val MESSAGE_DOWNLOAD_FILE_START_TIME = "start_time"
    const val MESSAGE_DOWNLOAD_FILE_STATE = "state"
    const val MESSAGE_DOWNLOAD_FILE_STORAGE_PATH = "storage_path"
    const val MESSAGE_DOWNLOAD_FILE_CURRENT_SIZE = "current_size"
    /**
     * Carries no upload or download prefix but sits under the heading that names both message
     * tables.
     */
    const val MESSAGE_THUMB = "thumb"

    // TABLE_DIS_DOWNLOAD
    const val DIS_FILE_INFO = "file_info"
    const val DIS_FILE_NAME_TITLE = "file_name_title"
    const val DIS_FILE_SIZE = "file_size"
    const val DIS_DOWNLOAD_ACTIONS = "actions"
    const val DIS_DOWNLOAD_DATA_GID = "data_gid"
    const val DIS_DOWNLOAD_FILENAME = "filename"
    const val DIS_PROGRESS_BAR = "progress_bar"
    const val DIS_DOWNLOAD_PROGRESS = "progress"
    const val DIS_DOWNLOAD_SPEED = "speed"
    const val DIS_DOWNLOAD_STATUS = "status"
    const val DIS_CREATE_TIME = "create_time"

    // TABLE NEW_DIS_DOWNLOAD
    const val NEW_DIS_DOWNLOAD_URL = "url"
    const val NEW_DIS_DOWNLOAD_RESULT = "result"
    const val NEW_DIS_DOWNLOAD_FILE = "file"
    const val NEW_DIS_DOWNLOAD_MESSAGE = "message"

    // TABLE_USER_SETTINGS
    const val USER_SETTINGS_ID = "id"
    const val USER_SETTINGS_PHONE = "phone"
    const val USER_SETTINGS_AUTO_UPLOAD = "auto_upload"
    const val USER_SETTINGS_AUTO_UPLOAD_ACCOUNT_NAME = "auto_upload_account_name"
    const val USER_SETTINGS_AUTO_UPLOAD_PATH = "auto_upload_path"
    const val USER_SETTINGS_AUTO_UPLOAD_TYPE = "auto_upload_type"
    const val USER_SETTINGS_AUTO_UPLOAD_BUCKET_IDS = "auto_upload_bucket_ids"

    // TABLE_WALLET_TRANSACTION
    const val WALLET_TRANSACTION_FROM = "from"
    const val WALLET_TRANSACTION_TO = "to"
    const val WALLET_TRANSACTION_IFI_AMOUNT = "ifiAmount"
    const val WALLET_TRANSACTION_TRANSACTION_HASH = "transactionHash"
    const val WALLET_TRANSACTION_PHONE = "phone"
    const val WALLET_TRANSACTION_TYPE = "type"

    // TABLE_WALLET_EARINGS
    const val WALLET_EARINGS_ID = "_id"
    const val WALLET_EARINGS_ACCOUNT = "account"
    const val WALLET_EARINGS_MONEY = "money"
    const val WALLET_EARINGS_NUMBER = "number"
    const val WALLET_EARINGS_PHONE = "phone"
    const val WALLET_EARINGS_TYPE = "type"
    const val WALLET_EARINGS_TIME = "time"

    // TABLE_WALLET_DEVICE
    const val WALLET_DEVICE_ID = "_id"
    const val WALLET_DEVICE_ADDRESS = "address"
    const val WALLET_DEVICE_INTEGRAL = "integral"
    const val WALLET_DEVICE_NAME = "name"
    const val WALLET_DEVICE_PHONE = "phone"
    const val WALLET_DEVICE_PRIVATEKEY = "privateKey"
    const val WALLET_DEVICE_PUBLICKEY = "publicKey"
    const val WALLET_DEVICE_TYPE = "type"
    const val WALLET_DEVICE_READY_MONEY = "ready_money"
    const val WALLET_DEVICE_YESTERDAY_INTEGRAL = "yesterday_integral"
    const val WALLET_DEVICE_YESTERDAY_READY_MONEY = "yesterday_ready_money"
    const val WALLET_DEVICE_TIME = "time"

    // TABLE_WALLET
    const val WALLET_ADDRESS = "address"
    const val WALLET_PRIVATEKEY = "privateKey"
    const val WALLET_PUBLICKEY = "publicKey"
    const val WALLET_MNEMONICS = "mnemonics"
    const val WALLET_TYPE = "type"
    const val WALLET_PHONE = "phone"

    // TABLE_CLOUD_DISK_KEY, TABLE_CLOUD_USER
    const val CLOUD_DISK_KEY_ID = "_id"
    const val CLOUD_USER_ID = "_id"
    const val CLOUD_DISK_KEY_PHONE = "phone"
    const val CLOUD_DISK_KEY_TOKEN = "token"
    const val CLOUD_DISK_KEY_CREATE_TIME = "create_time"
    const val CLOUD_DISK_KEY_UPDATE_TIME = "update_time"
    const val CLOUD_DISK_KEY_UI_VERSION = "ui_version"
    const val CLOUD_USER_NICK_NAME = "nick_name"
    const val CLOUD_USER_PASSWORD = "password"
    const val CLOUD_USER_LOCK_SCREEN_PSWORD = "lock_screen_psword"
    const val CLOUD_USER_IS_LOCK_SCREEN = "is_lock_screen"
    /**
     * Unlike its neighbours, the value is upper case. Any code that matches column names as exact
     * strings must use this constant rather than a lower-case spelling.
     */
    const val CLOUD_USER_IS_UN_LOCK = "IS_UN_LOCK"
    const val CLOUD_USER_ACCESS = "access"
    const val CLOUD_USER_EMAIL = "email"
    const val CLOUD_USER_API_KEY = "api_key"
    const val CLOUD_USER_TOKEN = "token"
    const val CLOUD_USER_WALLET_ADDRESS = "walletAddress"
    const val CLOUD_USER_BACKSTAGE_TIME = "backstage_time"
    /**
     * "lock_screen_time" and "lock_screen_times" differ only by the trailing s. They are two
     * columns, so mixing up these constants reads the other one without any error.
     */
    const val CLOUD_USER_LOCK_SCREEN_TIME = "lock_screen_time"
    const val CLOUD_USER_LOCK_SCREEN_TIMES = "lock_screen_times"
    const val CLOUD_USER_CREATE_TIME = "create_time"
    const val CLOUD_USER_UPDATE_TIME = "update_time"
    const val CLOUD_USER_PHONE = "phone"

    // TABLE_CLOUD_DISK
    const val CLOUD_DISK_ID = "_id"
    const val CLOUD_DISK_PHONE = "phone"
    const val CLOUD_DISK_BAND_WIDTH_LIMIT = "band_width_limit"
    const val CLOUD_DISK_BAND_WIDTH_USED = "band_width_used"
    const val CLOUD_DISK_STORAGE_LIMIT = "storage_limit"
    const val CLOUD_DISK_STORAGE_USED = "storage_used"

    // TABLE_IM_AVATAR
    const val IM_AVATAR_ID = "_id"
    const val IM_AVATAR_PHONE = "phone"
    const val IM_AVATAR_TYPE = "type"
    const val IM_AVATAR_AVATAR_URL = "avatar_url"
    const val IM_AVATAR_STORAGE_PATH = "storage_path"
    const val IM_AVATAR_REMOTE_PATH = "remote_path"

    // TABLE_CLOUD_DISK_FILE
    const val CLOUD_DISK_FILE_PARENT = "parent"
    const val CLOUD_DISK_FILE_CONTENT_TYPE = "content_type"
    const val CLOUD_DISK_FILE_UPDATE_TIME = "update_time"
    const val CLOUD_DISK_FILE_ID = "_id"
    const val CLOUD_DISK_FILE_PHONE = "phone"
    const val CLOUD_DISK_FILE_NAME = "file_name"
    const val CLOUD_DISK_FILE_SIZE = "file_size"
    const val CLOUD_DISK_FILE_CREATE_TIME = "create_time"
    const val CLOUD_DISK_FILE_STORAGE_PATH = "storage_path"
    const val CLOUD_DISK_FILE_REMOTE_PATH = "remote_path"
    const val CLOUD_DISK_FILE_LAST_MODIFIED = "last_modified"
    const val CLOUD_DISK_FILE_BUCKET_NAME = "bucket_name"
    const val CLOUD_DISK_FILE_MODIFIED_TIME = "modified_time"
    const val CLOUD_DISK_FILE_FAVORITE = "favorite"
    const val CLOUD_DISK_FILE_SYNC_TIME = "sync_time"
    const val CLOUD_DISK_FILE_FAVORITE_ID = "favorite_id"

    // TABLE_DOWNLOAD_CD_FILE, TABLE_UPLOAD_CD_FILE
    const val UP_DOWNLOAD_CD_FILE_STORAGE_PATH = "storage_path"
    const val UP_DOWNLOAD_CD_FILE_CONTENT_TYPE = "content_type"
    const val UP_DOWNLOAD_CD_FILE_ID = "_id"
    const val UP_DOWNLOAD_CD_FILE_PHONE = "phone"
    const val UP_DOWNLOAD_CD_FILE_REMOTE_PATH = "remote_path"
    const val UP_DOWNLOAD_CD_FILE_PROGRESS = "progress"
    const val UP_DOWNLOAD_CD_FILE_CURRENT_SIZE = "current_size"
    const val UP_DOWNLOAD_CD_FILE_SIZE = "file_size"
    const val UP_DOWNLOAD_CD_FILE_CREATE_TIME = "create_time"
    const val UP_DOWNLOAD_CD_FILE_START_TIME = "start_time"
    const val UP_DOWNLOAD_CD_FILE_END_TIME = "end_time"
    const val UP_DOWNLOAD_CD_FILE_STATE = "state"
    const val UP_DOWNLOAD_CD_FILE_BUCKET_NAME = "bucket_name"
    const val UP_DOWNLOAD_CD_FILE_PARENT = "parent"
    const val UP_DOWNLOAD_CD_FILE_TAG = "tag"

    // TABLE_DOWNLOAD_CD_FOLDER
    const val DOWNLOAD_CD_FOLDER_ID = "_id"
    const val DOWNLOAD_CD_FOLDER_PHONE = "phone"
    const val DOWNLOAD_CD_FOLDER_REMOTE_PATH = "remote_path"
    const val DOWNLOAD_CD_FOLDER_BUCKET_NAME = "bucket_name"
    const val DOWNLOAD_CD_FOLDER_PARENT = "parent"

    // TABLE_UPLOAD_CD_FILE
    const val UPLOAD_CD_FILE_URI = "uri"
    const val UPLOAD_CD_UPLOAD_ID = "upload_id"

    // TABLE_FAVORITE_CD_FILE
    const val FAVORITE_CD_FILE_ID = "_id"
    const val FAVORITE_CD_FILE_ACCOUNT_NAME = "account_name"
    const val FAVORITE_CD_FILE_FILE_NAME = "file_name"
    const val FAVORITE_CD_FILE_URL = "url"
    const val FAVORITE_CD_FILE_SIZE = "size"
    const val FAVORITE_CD_FILE_CONTENT_TYPE = "content_type"
    const val FAVORITE_CD_FILE_CREATE_BY = "create_by"
    /**
     * Spelled "created_time", unlike the "create_time" most other blocks use; the two spellings
     * are different columns.
     */
    const val FAVORITE_CD_FILE_CREATED_TIME = "created_time"
    const val FAVORITE_CD_FILE_PARENT = "parent"
    const val FAVORITE_CD_FILE_REMOTE_PATH = "remote_path"
    const val FAVORITE_CD_FILE_SERVER_ID = "server_id"

    // TABLE_SHARE_FILE
    const val SHARE_FILE_FILE_ID = "_id"
    const val SHARE_FILE_ACCOUNT_NAME = "account_name"
    const val SHARE_FILE_FILE_NAME = "file_name"
    const val SHARE_FILE_URL = "url"
    const val SHARE_FILE_SIZE = "size"
    const val SHARE_FILE_CONTENT_TYPE = "content_type"
    const val SHARE_FILE_CREATE_BY = "create_by"
    const val SHARE_FILE_CREATED_TIME = "created_time"
    const val SHARE_FILE_PARENT = "parent"
    const val SHARE_FILE_REMOTE_PATH = "remote_path"
    const val SHARE_FILE_EFFECTIVE_DATE = "effective_date"
    const val SHARE_FILE_SERVER_ID = "server_id"
    const val SHARE_FILE_GROUP_TYPE = "group_type"

    // TABLE_UPLOAD_FILE, TABLE_DOWNLOAD_FILE
    const val UP_DOWNLOAD_FILE_ID = "_id"
    const val UP_DOWNLOAD_FILE_ACCOUNT_NAME = "account_name"
    const val UP_DOWNLOAD_FILE_FILE_ID = "file_id"
    const val UP_DOWNLOAD_FILE_PARENT = "parent"
    const val UP_DOWNLOAD_FILE_PROGRESS = "progress"
    const val UP_DOWNLOAD_FILE_CREATE_TIME = "create_time"
    const val UP_DOWNLOAD_FILE_DECRYPTED_PATH = "decrypted_path"
    const val UP_DOWNLOAD_FILE_END_TIME = "end_time"
    const val UP_DOWNLOAD_FILE_LENGTH = "length"
    const val UP_DOWNLOAD_FILE_MIME_TYPE = "mime_type"
    const val UP_DOWNLOAD_FILE_REMOTE_PATH = "remote_path"
    const val UP_DOWNLOAD_FILE_START_TIME = "start_time"
    const val UP_DOWNLOAD_FILE_STATE = "state"
    const val UP_DOWNLOAD_FILE_STORAGE_PATH = "storage_path"
    const val UP_DOWNLOAD_FILE_CURRENT_SIZE = "current_size"
    const val UP_DOWNLOAD_FILE_TAG = "tag"
    const val UP_DOWNLOAD_FILE_ACTION_PATH = "action_path"
    const val UP_DOWNLOAD_FILE_COMPLETED_ACTION = "completed_action"

    // TABLE_UPLOAD_FILE
    const val UPLOAD_FILE_URI = "uri"

    // Local file columns
    const val FILE_LOCAL_FILE_NAME = "file_name"
    const val FILE_LOCAL_FILE_ID = "file_id"
    const val FILE_LOCAL_ACCOUNT_NAME = "account_name"
    const val FILE_LOCAL_ETAG_SYNCED = "etag_synced"
    const val FILE_LOCAL_PARENT = "parent"
    const val FILE_LOCAL_STORAGE_PATH = "storage_path"
    const val FILE_LOCAL_ENCRYPTED_NAME = "encrypted_file_name"
    const val FILE_LOCAL_DECRYPTED_PATH = "decrypted_path"
    const val FILE_LOCAL_PROPERTIES_CHECK_TIME = "properties_check_time"

    // TABLE_DOWNLOAD_FOLDER
    const val DOWNLOAD_FOLDER_ID = "_id"
    const val DOWNLOAD_FOLDER_REMOTE_PATH = "remote_path"
    const val DOWNLOAD_FOLDER_FILE_ID = "file_id"
    const val DOWNLOAD_FOLDER_PARENT = "parent"
    const val DOWNLOAD_FOLDER_FILE_LENGTH = "length"
    const val DOWNLOAD_FOLDER_ACCOUNT_NAME = "account_name"
    const val DOWNLOAD_FOLDER_ETAG_SYNCED = "etag_synced"

    // Server file columns
    const val FILE_SERVER_REMOTE_PATH = "remote_path"
    const val FILE_SERVER_REMOTE_ID = "remote_id"
    const val FILE_SERVER_LENGTH = "length"
    const val FILE_SERVER_MIME_TYPE = "mime_type"
    const val FILE_SERVER_FAVORITE = "favorite"
    const val FILE_SERVER_ETAG = "etag"
    const val FILE_SERVER_MODIFIED_TIMESTAMP = "modified_timestamp"
    const val FILE_SERVER_HAS_PREVIEW = "has_preview"
    const val FILE_SERVER_MOUNT_TYPE = "mount_type"
    const val FILE_SERVER_CREATION_TIME_STAMP = "creation_time_stamp"
    const val FILE_SERVER_PHOTO_RECOGNITION = "photo_recognition"
    const val FILE_SERVER_PHOTO_LOCATION = "photo_location"
    const val FILE_SERVER_SHAREES = "sharees"
    const val FILE_SERVER_NOTE = "note"
    const val FILE_SERVER_OWNER_ID = "owner_id"
    const val FILE_SERVER_OWNER_DISPLAY_NAME = "owner_display_name"
    const val FILE_SERVER_EX_IS_SHARE = "is_share"
    const val FILE_SERVER_ENCRYPTED = "encrypted"

    // TABLE_BOX_USER
    const val BOX_USER_AUTO_ID = "_id"
    const val BOX_USER_ID = "id"
    const val BOX_USER_ENABLED = "enabled"
    const val BOX_USER_EMAIL = "email"
    const val BOX_USER_QUOTA = "quota"
    const val BOX_USER_DISPLAY_NAME = "displayName"
    const val BOX_USER_DEVICE_KEY = "device_key"
    /**
     * The column value "groups" equals TABLE_GROUP's value. Table and column names live in
     * separate namespaces in SQL, so the two do not clash.
     */
    const val BOX_USER_GROUPS = "groups"
    const val BOX_USER_PASSWORD = "password"
    const val BOX_USER_LOGIN_PHONE = "login_phone"
    const val BOX_USER_PHONE = "phone"
    const val BOX_USER_CREATE_TIME = "create_time"
    const val BOX_USER_UPDATE_TIME = "update_time"
    const val BOX_USER_TWITTER = "twitter"
    const val BOX_USER_WEBSITE = "website"
    const val BOX_USER_ADDRESS = "address"

    // TABLE_BOX_LOGIN
    const val BOX_LOGIN_ID = "_id"
    const val BOX_LOGIN_DEVICE_KEY = "device_key"
    const val BOX_LOGIN_DEVICE_USER = "device_user"
    const val BOX_LOGIN_DEVICE_PASSWORD = "device_password"
    const val BOX_LOGIN_ENABLED = "enabled"
    const val BOX_LOGIN_CREATE_BY = "create_by"
    const val BOX_LOGIN_PHONE = "phone"
    const val BOX_LOGIN_AVATAR = "avatar"
    const val BOX_LOGIN_REMARK = "remark"
    const val BOX_LOGIN_CREATE_TIME = "create_time"
    const val BOX_LOGIN_UPDATE_TIME = "update_time"
    const val BOX_LOGIN_IS_DEFAULT = "is_default"

    // TABLE_COMMON_GROUP
    const val COMMON_GROUP_ID = "id"
    const val COMMON_GROUP_USER_ID = "userId"
    const val COMMON_GROUP_NAME = "name"
    const val COMMON_GROUP_UID = "uid"
    const val COMMON_GROUP_IS_ADMIN = "isAdmin"
    const val COMMON_GROUP_COUNT = "count"
    const val COMMON_GROUP_USER_LIST = "userList"
    const val COMMON_GROUP_FRIEND_ID = "friendId"

    // TABLE_NEW_CHAT
    const val NEW_CHAT_PRIMARY_KEY = "primary_key"
    const val NEW_CHAT_IS_ADMIN = "is_admin"
    const val NEW_CHAT_AVATAR = "avatar"
    const val NEW_CHAT_TYPE = "type"
    const val NEW_CHAT_COUNT = "count"
    const val NEW_CHAT_TITLE = "title"
    const val NEW_CHAT_CONTENT = "content"
    const val NEW_CHAT_FILE = "file"
    const val NEW_CHAT_GROUP_ID = "groupId"
    const val NEW_CHAT_SENDERID = "senderId"
    const val NEW_CHAT_NICK_NAME = "nickName"
    const val NEW_CHAT_AT = "at"
    const val NEW_CHAT_FILE_TYPE = "fileType"
    const val NEW_CHAT_SEND_STATUS = "sendStatus"
    const val NEW_CHAT_CREATETIME = "createTime"
    const val NEW_CHAT_TIMESTAMP = "timestamp"
    const val NEW_CHAT_GROUP_NAME = "groupName"
    const val NEW_CHAT_FRIEND_ID = "friend_id"
    const val NEW_CHAT_DISTURB = "disturb"

    // TABLE_CHAT
    const val CHAT_PRIMARY_KEY = "primary_key"
    const val CHAT_FIE_ID = "field"
    const val CHAT_UID = "uid"
    const val CHAT_TYPE = "type"
    const val CHAT_GROUP_ID = "groupId"
    const val CHAT_GROUP_NAME = "groupName"
    const val CHAT_AVATAR = "avatar"
    const val CHAT_SENDER_ID = "senderId"
    const val CHAT_NICK_NAME = "nickName"
    const val CHAT_MSG_ID = "msgId"
    const val CHAT_CONTENT = "content"
    const val CHAT_AT = "at"
    const val CHAT_AT_LIST = "atList"
    const val CHAT_TIMESTAMP = "timestamp"
    const val CHAT_SEND_STATUS = "sendStatus"
    const val CHAT_STATUS = "status"
    const val CHAT_CREATETIME = "createTime"
    const val CHAT_FILE_TYPE = "fileType"
    const val CHAT_FILE = "file"
    const val CHAT_LOCAL_FILE = "localFile"
    const val CHAT_LOCAL_FILE_URI = "localFileUri"
    const val CHAT_LOCAL_FILE_NAME = "localFileName"
    const val CHAT_LOCAL_FILE_SIZE = "localFileSize"
    const val CHAT_LOCAL_FILE_MIME_TYPE = "localFileMimeType"
    const val CHAT_THUMBS = "thumbs"
    const val CHAT_NOTICE_TYPE = "noticeType"
    const val CHAT_ID = "id"
    const val CHAT_FRIEND_ID = "friend_id"
    /**
     * The value is mixed case ("IsDestroy") and must be used exactly as written wherever column
     * names are compared as strings.
     */
    const val CHAT_IS_DESTROY = "IsDestroy"
    const val CHAT_VOICE_TYPE = "voiceType"
    const val CHAT_VOICE_SIZE = "voiceSize"
    const val CHAT_DISTURB = "disturb"


    // TABLE_GROUP
    const val GROUP_ID = "id"
    const val GROUP_USER_ID = "userId"
    const val GROUP_CREATETIME = "createTime"
    const val GROUP_NAME = "name"
    const val GROUP_NICK_NAME = "nickName"
    const val GROUP_UID = "uid"
    const val GROUP_IS_ADMIN = "isAdmin"
    const val GROUP_LAST_CHATTIME = "lastChattime"
    const val GROUP_NOTICE = "notice"
    const val GROUP_COUNT = "count"
    const val GROUP_UID_LIST = "uidList"
    const val GROUP_USER_LIST = "userList"
    const val GROUP_DISTURB = "disturb"

    // TABLE_FRIEND
    const val FRIEND_PRIMARY_KEY = "primary_key"
    const val FRIEND_UID = "uid"
    const val FRIEND_NAME = "name"
    const val FRIEND_AVATAR = "avatar"
    const val FRIEND_DISPLAYNAME = "displayname"
    const val FRIEND_REMARKS = "remarks"
    const val FRIEND_FRIEND_ID = "friend_id"
    const val FRIEND_DISTURB = "disturb"
    const val FRIEND_BLOCK = "block"

    // SYSTEM_CHAT
    const val SYSTEM_CHAT_PRIMARY_KEY = "primary_key"
    const val SYSTEM_CHAT_FIELD = "field"
    const val SYSTEM_CHAT_UID = "uid"
    const val SYSTEM_CHAT_TYPE = "type"
    const val SYSTEM_CHAT_GROUP_ID = "groupId"
    const val SYSTEM_CHAT_SENDERID = "senderId"
    const val SYSTEM_CHAT_MSG_ID = "msgId"
    const val SYSTEM_CHAT_CONTENT = "content"
    const val SYSTEM_CHAT_AT = "at"
    const val SYSTEM_CHAT_STATUS = "status"
    const val SYSTEM_CHAT_CREATETIME = "createTime"
    const val SYSTEM_CHAT_FILE_TYPE = "fileType"
    const val SYSTEM_CHAT_SYSTEM_TYPE = "systemType"
    const val SYSTEM_CHAT_FILE = "file"
    const val SYSTEM_CHAT_THUMBS = "thumbs"
    const val SYSTEM_CHAT_NOTICE_TYPE = "noticeType"
    const val SYSTEM_CHAT_ID = "id"

    // IM_MY
    const val IM_MY_UID = "uid"
    const val IM_MY_UID_LOWER = "uidLower"
    const val IM_MY_NAME = "name"
    const val IM_MY_AVATAR = "avatar"
    const val IM_MY_DISPLAYNAME = "displayname"

    // IM_MODE
    const val IM_MODE_PRIMARY_KEY = "primary_key"
    const val IM_MODE_MODE = "mode"
    const val IM_MODE_IS_ADMIN = "isAdmin"

    // SHARE_TOKEN
    const val SHARE_TOKEN_PRIMARY_KEY = "primary_key"
    const val SHARE_TOKEN_SHARE_TOKEN = "share_token"

    // WEB_DOWNLOAD
    const val WEB_DOWNLOAD_FILE_ID = "id"
    const val WEB_DOWNLOAD_URL = "url"
    const val WEB_DOWNLOAD_FILE_NAME = "file_name"
    const val WEB_DOWNLOAD_FILE_LENGTH = "file_length"
    const val WEB_DOWNLOAD_STORAGE_PATH = "storage_path"
    const val WEB_DOWNLOAD_PHONE = "phone"
    const val WEB_DOWNLOAD_ID = "_id"
    const val WEB_DOWNLOAD_URL_KEY = "url_key"
    const val WEB_DOWNLOAD_START_TIME = "start_time"
    const val WEB_DOWNLOAD_END_TIME = "end_time"
    const val WEB_DOWNLOAD_CREATE_TIME = "create_time"
}
