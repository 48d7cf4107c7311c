/*
 * Wraps RxHttp in suspend helpers for GET, JSON POST and file PUT uploads. First use of the object
 * runs init, which installs one OkHttpClient into RxHttpPlugins. get, putBody and post use
 * runCatching, so failures return as a Result instead of being thrown. putBodya returns a Flow and
 * reports upload progress through its callback.
 */
package com.nortanor.cloud.di.message

import com.nortanor.cloud.utils.HttpInfo
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import rxhttp.onEachProgress
import rxhttp.toFlowProgress
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/**
 * Seconds, used for the connect, read and write timeouts.
 */
val TIME_OUT = 60L
val PERIOD = 30000L
val MUN = 1

object RxHttpLoader {
    init {
        rxhttpInit()
    }
    fun rxhttpInit() {
        RxHttpPlugins.init(
            OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)//设置超时时间
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build()
        )
    }

    /**
     * Computed once when the object initializes, so later changes to the box URL are not picked
     * up.
     */
    val SHARES = "${HttpInfo.URL.getBoxUrl()}/ocs/v2.php/apps/files_sharing/api/v1/shares?format=json"
    /**
     * The base URL comes from the push.logout.url system property, or the default when that
     * property is unset.
     */
    var LOGOUT : (deviceNo:String,imId:String)->String= {
        deviceNo,imId-> "${System.getProperty("push.logout.url", "http://server.example/nfyl-server/deleteRegisterId.do")}?deviceNo=$deviceNo&uid=$imId"
    }
    suspend fun putBodya(url: String, header:Map<String, String>, file: File,  block: (Progress) -> Unit) : Flow<String>{
      return   RxHttp.putBody(url)
            .addAllHeader(header)
            .setBody(file)
            .toFlowProgress<String>(1)
            .onEachProgress { p -> block(p) }
    }

    suspend fun putBody(url: String, header:Map<String, String>, file: File) = runCatching {
        RxHttp.putBody(url)
            .addAllHeader(header)
            .setBody(file)
            .toStr()
            .await()
    }

    suspend fun get(url: String, header:Map<String, String> ?=null) = runCatching {

        RxHttp.get(url).apply {
            // A null or empty map adds no headers.
            if(!header.isNullOrEmpty()){
                addAllHeader(header)
            }
        }.toStr()
            .await()
    }

    /**
     * Inline with reified T so toParser can pick the response type at the call site.
     */
    suspend inline fun <reified T : Any> post(url: String, map: Map<String, Any> ?=null, json: String ?=null,
                                   header:Map<String, String>?=null) = runCatching {
        RxHttp.postJson(url)
            .apply {
                if(!map.isNullOrEmpty()){addAll(map)}
                if(!json.isNullOrEmpty())addAll(json!!)
                if(!header.isNullOrEmpty())addAllHeader(header)
            }.toParser<T>().await()
    }
}
