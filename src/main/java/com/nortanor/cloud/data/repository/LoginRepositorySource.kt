/*
 * Declares the account operations behind login and registration: password or code login,
 * requesting and checking SMS codes, registering, checking a phone number, changing the password,
 * resetting the account and renaming it. Every operation suspends and reports through Result, so
 * callers handle failures without catching exceptions.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.LoginResponse

interface LoginRepositorySource {
    /**
     * Login and registration calls return LoginResponse, while the check and change calls return
     * Boolean.
     */
    suspend fun loginByPassword(phoneNum: String, password: String): Result<LoginResponse>
    /**
     * Requests a code for the phone number, and the result carries a String payload.
     */
    suspend fun getVerificationCode(phoneNum: String): Result<String>
    suspend fun loginByVerificationCode(phoneNum: String, code: String): Result<LoginResponse>
    suspend fun register(phoneNum: String, password: String, code: String): Result<LoginResponse>
    suspend fun checkPhoneNumIsRegister(phoneNum: String): Result<Boolean>
    suspend fun modifyPassword(phoneNum: String, password: String, code: String): Result<Boolean>
    suspend fun checkVerificationCode(phoneNum: String, code: String): Result<Boolean>

    /**
     * 账号重置修改
     *
     * @param code 验证码
     * @param emailCode 邮箱验证码
     * @param email 邮箱
     * @param accountName 用户名
     * @param accountPsWord 密码
     */
    suspend fun resetAccount(
        code: String,
        emailCode: String,
        email: String,
        accountName: String,
        accountPsWord: String
    ): Result<Boolean>

    /**
     * Renames the account, taking a code and a newCode alongside the new name.
     */
    suspend fun upAccountName(newAccountName:String,code:String,newCode:String):Result<Boolean>
}
