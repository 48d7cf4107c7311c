/*
 * Declares the suspend contract for friend storage that FriendRepository fulfils, so callers can
 * depend on the interface and have an implementation injected. Every method suspends and must be
 * called from a coroutine.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.FriendInfo

interface FriendRepositorySource {
    suspend fun insertFriend(friendInfos: FriendInfo): Long
    /**
     * This overload takes the friend fields separately, and Kotlin picks it over the FriendInfo
     * version by argument count.
     */
    suspend fun insertFriend(key:String,uid:String,friendId:String,block:Int,remarks:String,displayname:String,disturb:Int):Long
    suspend fun insertFriendList(friendInfos: List<FriendInfo>):List<Long>
    suspend fun selectFriendList(block:Int):List<FriendInfo>
    suspend fun selectFriendList(block:Int,primaryKey:String):List<FriendInfo>
    suspend fun updateFriendBlock(uid:String,block:Int):Int
    suspend fun updateFriendDisturb(uid:String,disturb:Int):Int
    suspend fun selectFriendByLikeFriendId(friendId:String):List<FriendInfo>
    suspend fun selectFriendByKey(key:String):FriendInfo?
    suspend fun updateFriendRemarks(primaryKey:String,remarks:String):Int
    suspend fun selectFriendListByFriendIdRemarks(friendId:String,displayname:String):List<FriendInfo>
}
