/*
 * Builds the singleton chain used to call the NextCloud-style IM API: a dedicated OkHttpClient, a
 * Retrofit instance on top of it, and a NextCloudService created from that Retrofit. Each provider
 * takes the previous one through its @Named qualifier, so the three names must stay paired with
 * their consumers. Every request passes through one interceptor that adds the OCS and
 * authorization headers. Failed suspend calls are routed to one error callback that shows a toast
 * or writes a log.
 */
package com.nortanor.cloud.di.message

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.nextcloud.data.remote.NCSAdapterFactory
import com.nortanor.nextcloud.data.remote.NextCloudException
import com.nortanor.nextcloud.data.remote.NextCloudService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ImCloudModule {

    companion object {
        private const val TAG = "ImCloudModule"
        const val NAME_IM_CLOUD_CLIENT = "NAME_IM_CLOUD_CLIENT"
        const val NAME_IM_CLOUD_RETROFIT = "NAME_IM_CLOUD_RETROFIT"
        const val NAME_IM_CLOUD_SERVICE = "NAME_IM_CLOUD_SERVICE"
    }

    @Provides
    @Singleton
    @Named(NAME_IM_CLOUD_CLIENT)
    fun providerImCloudClient(@ApplicationContext context: Context): OkHttpClient {
        // Cookies are dropped, so a request carries only the headers the interceptor adds. Read
        // and write time out after 30 seconds, and the connect timeout keeps the OkHttp default.
        return OkHttpClient.Builder()
            .cookieJar(CookieJar.NO_COOKIES)
            .addInterceptor(imCloudHeader())
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @Named(NAME_IM_CLOUD_RETROFIT)
    fun providerImCloudRetrofit(@Named(NAME_IM_CLOUD_CLIENT) client: OkHttpClient): Retrofit {
        // addLast makes the reflective Kotlin adapter a fallback, so NCSAdapterFactory is
        // consulted first for any type it handles.
        val moshi = Moshi.Builder()
            .add(NCSAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(HttpInfo.URL.getBoxUrl())
            .addCallAdapterFactory(SuspendResultCallAdapterFactory(){
                // The callback gets the throwable of a failed call. It only reports the failure
                // and returns nothing to the caller.
                LogUtils.eTag(TAG,"error"+Log.getStackTraceString(it))
                // SocketTimeoutException extends InterruptedIOException, so both timeout cases
                // share one toast. A ConnectException is tested first and gets the general
                // request-error toast.
                when (it) {
                   is ConnectException -> {
                       ToastUtils.show(R.string.error_request)
                   }
                   is NextCloudException -> {
                       LogUtils.dTag(TAG,"NextCloudException:${it}")
                   }
                   is SocketTimeoutException,is InterruptedIOException -> {
                       ToastUtils.show(R.string.error_request_timeout)
                   }
                   else -> {
                       LogUtils.eTag(TAG,"unKnowException"+Log.getStackTraceString(it))
                   }
               }
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @Named(NAME_IM_CLOUD_SERVICE)
    fun providerImCloudService(@Named(NAME_IM_CLOUD_RETROFIT) retrofit: Retrofit): NextCloudService =
        retrofit.createResultService(NextCloudService::class.java)

    /**
     * The authorization value is read on every request rather than when the client is built, so a
     * token stored later in CloudApplication.imToken is used without rebuilding the client.
     * header() replaces any existing header with the same name.
     */
    private fun imCloudHeader() = Interceptor {
        it.proceed(
            it.request()
                .newBuilder()
                .apply {
                    header("OCS-APIREQUEST", "true")
                    header("Authorization", ImHttpUtils.getImAuthorization())
                    header("Accept", "application/json, text/plain, */*")
                }
                .build()
        )
    }
}
