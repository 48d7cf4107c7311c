/*
 * Retrofit API whose suspending uploadChat posts one multipart part to talking/upload.do, yielding
 * Result<String>.
 */
package com.nortanor.cloud.data.message

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MessageService {

    @Multipart
    @POST("talking/upload.do")
    suspend fun uploadChat(
        @Part partList: MultipartBody.Part,
    ): Result<String>

    companion object
}
