/*
 * Builds the app-wide HTTP stack for the cloud-disk API: an OkHttpClient that attaches the login
 * token and caps timeouts, a Retrofit on top of it with Moshi parsing and an error-reporting call
 * adapter, and the TzyCloudService created from that Retrofit. The three providers are chained
 * through the @Named qualifiers, and each is a singleton, so the whole app shares one client, one
 * Retrofit and one service.
 */
package com.nortanor.cloud.di

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.data.remote.CloudServiceAdapterFactory
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.data.remote.TzyCloudService
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object TzyCloudModule {
    private const val TAG = "TzyCloudModule"
    const val TZY_CLOUD_DISK_CLIENT= "TZY_CLOUD_DISK_CLIENT"
    const val TZY_CLOUD_DISK_RETROFIT= "TZY_CLOUD_DISK_RETROFIT"
    const val MAX_TIME_OUT= 20L


    @Singleton
    @Provides
    @Named(TZY_CLOUD_DISK_CLIENT)
    fun providerTzyOkHttpClient():OkHttpClient{
        // The callTimeout bounds the whole call, so connecting plus reading together cannot exceed
        // the 20 seconds, even though each of those phases is also allowed 20 seconds on its own.
        return OkHttpClient.Builder()
            .addInterceptor {chain->
                val request = chain.request()
                // The login check runs inside the interceptor on every request. A token obtained
                // or cleared after the client is built is therefore picked up without rebuilding
                // the client.
                val newRequest: Request = if (CloudApplication.isCloudLogin()) {
                    LogUtils.dTag(TAG,"httpurl:${request.url}")
                    // header replaces any existing token header rather than adding a second one.
                    request.newBuilder()
                        .header("token", CloudApplication.token)
                        .method(request.method, request.body)
                        .build()
                } else {
                    request.newBuilder()
                        .method(request.method, request.body)
                        .build()
                }
                chain.proceed(newRequest)
            }
            .callTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }


    @Singleton
    @Provides
    @Named(TZY_CLOUD_DISK_RETROFIT)
    fun providerTzyMoshiRetrofit(
        @Named(TZY_CLOUD_DISK_CLIENT) okHttpClient: OkHttpClient
    ):Retrofit{
        // addLast puts the reflective Kotlin adapter after Moshi's built-in adapters and after
        // CloudServiceAdapterFactory, so the custom factory wins for the types it handles.
        val moshi: Moshi = Moshi.Builder()
            .add(CloudServiceAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.cloudservice.example/")
            .addCallAdapterFactory(SuspendResultCallAdapterFactory(){it->
                LogUtils.eTag(TAG, "$it")
                // Only connection, timeout and unknown-host failures show a toast. A
                // BusinessException is deliberately ignored here, and any other error is only
                // logged with its stack trace.
                when(it) {
                    is ConnectException ->  ToastUtils.show(R.string.error_request)
                    is BusinessException -> {}//nothing to do
                    is SocketTimeoutException -> ToastUtils.show(R.string.error_request_timeout)
                    is UnknownHostException -> ToastUtils.show(R.string.error_server)
                    else -> LogUtils.eTag(TAG,"unKnowException${Log.getStackTraceString(it)}")
                }
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }


    @Provides
    @Singleton
    fun providerTzyCloudService(
        @Named (TZY_CLOUD_DISK_RETROFIT) retrofit: Retrofit
    ):TzyCloudService{
        return retrofit.createResultService(TzyCloudService::class.java)
    }


}
