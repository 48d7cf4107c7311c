/*
 * Lists the account-administration calls for the box: users and their enabled state, password,
 * quota and remark, plus groups and membership. Every call suspends and returns a Result built on
 * the OCS data types; most changes return Result<Any>, so callers only learn success or failure.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.OCSUserObj
import com.nortanor.nextcloud.data.OCSUserParam

/**
 * Users are identified by userName everywhere; adding to a group takes a parameter object, removal
 * just the groupName.
 */
interface CreateAccountRepositorySource {
    //用户列表
    suspend fun requestBoxUserList():Result<OCSUserObj>

    //创建用户
    suspend fun createUser(param:OCSUserParam):Result<OCSCreateUserRep>

    //删除用户
    suspend fun deleteUser(userName:String):Result<Any>

    //启用禁用用户
    suspend fun modifyEnabled(userName:String, enableState:String):Result<Any>

    //变更密码
    suspend fun modifyPassword(userName:String, param:OCSUpdateParam.OCSPasswordParam):Result<Any>

    //变更空间
    suspend fun modifyQuota(userName:String, param:OCSUpdateParam.OCSQuotaParam):Result<Any>

    //变更用户备注
    suspend fun modifyRemark(userName:String, param:OCSUpdateParam.OCSRemarkParam):Result<Any>

    //用户组列表
    suspend fun requestBoxGroups():Result<OCSGroups>

    //创建组
    suspend fun createGroup(groupName:String):Result<Any>

    //删除组
    suspend fun deleteGroup(groupName:String):Result<Any>

    //添加用户到组
    suspend fun addAccountGroup(userName: String,param: OCSUpdateParam.OCSGroupAddParam):Result<Any>

    //从组中删除用户
    suspend fun deleteAccountGroup(userName: String,groupName:String):Result<Any>

}
