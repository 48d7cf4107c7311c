/*
 * Hilt module, installed in the singleton component, that builds the cloud disk network stack: two
 * OkHttp clients sharing the same header interceptor, one Retrofit over the request client, and
 * the service made through createResultService. The interceptor reads the token and address on
 * every request, so a login or address change takes effect without rebuilding these singletons.
 * Failed service calls are logged, and some network errors are shown as toasts through the call
 * adapter's error hook.
 */
package com.nortanor.cloud.di

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaderFactory
import com.bumptech.glide.load.model.LazyHeaders
import com.hjq.toast.ToastUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.CloudDiskAdapterFactory
import com.nortanor.cloud.data.remote.CloudDiskService
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.di.CloudChainModule.Companion.NAME_CLOUD_CHAIN_SERVICE
import com.nortanor.cloud.utils.HttpInfo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Cloud disk (MinIO web RPC) network objects. Requests carry the cloud disk token as a bearer
 * token and go to the cloud disk address current at the time of the request.
 */
@Module
@InstallIn(SingletonComponent::class)
class CloudDiskModule {

    companion object {
        private const val TAG = "CloudDiskModule"

        const val NAME_CLOUD_DISK_CLIENT = "NAME_CLOUD_DISK_CLIENT"

        const val NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT = "NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT"

        const val NAME_CLOUD_DISK_RETROFIT = "NAME_CLOUD_DISK_RETROFIT"

        /**
         * Reads the token at each call. The Glide headers use it even when the token is empty,
         * while the interceptor skips the header then.
         */
        private fun authorization() = "Bearer " + CloudApplication.getCloudDiskToken()

        /**
         * Headers for Glide loads of cloud disk files; the token is read when a load starts.
         */
        val cloudDiskGlideHeaders: Headers by lazy {
            // LazyHeaders calls the factory when a load asks for its headers, so this object,
            // built once, still sends the current token.
            LazyHeaders.Builder()
                .addHeader("Authorization", LazyHeaderFactory { authorization() })
                .build()
        }

        private fun cloudDiskHeader(): Interceptor {
            return Interceptor { chain ->
                val original = chain.request()
                val builder = original.newBuilder()
                // header() replaces any Authorization already on the request; with no token, the
                // original request's headers are kept as they are.
                if (CloudApplication.getCloudDiskToken().isNotEmpty()) {
                    builder.header("Authorization", authorization())
                }
                // Relative service paths follow the cloud disk address of the logged-in account.
                if (original.url.encodedPath.startsWith("/minio/")) {
                    // Only scheme, host and port are taken from the current cloud disk address;
                    // path and query stay. If that address does not parse, the request goes to its
                    // original host unchanged.
                    HttpInfo.URL.getCloudDiskUrl().toHttpUrlOrNull()?.let { cdUrl ->
                        builder.url(
                            original.url.newBuilder()
                                .scheme(cdUrl.scheme)
                                .host(cdUrl.host)
                                .port(cdUrl.port)
                                .build()
                        )
                    }
                }
                chain.proceed(builder.build())
            }
        }
    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_DISK_CLIENT)
    fun providerCloudDiskClient(): OkHttpClient {
        // callTimeout caps the whole call, body read included. No write timeout is set, so
        // OkHttp's 10 second default applies to request bodies.
        return OkHttpClient.Builder()
            .addInterceptor(cloudDiskHeader())
            .callTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_DISK_RETROFIT)
    fun providerCloudDiskRetrofit(@Named(NAME_CLOUD_DISK_CLIENT) okHttpClient: OkHttpClient): Retrofit {
        // add() puts CloudDiskAdapterFactory ahead of the built-in adapters, and addLast() puts
        // the reflective Kotlin factory behind them, so types the custom factory handles never
        // reach reflection.
        val moshi = Moshi.Builder()
            .add(CloudDiskAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()

        // baseUrl is read once, when this singleton is built; later address changes reach requests
        // only through the interceptor's rewrite.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HttpInfo.URL.getCloudDiskUrl())
            .addCallAdapterFactory(SuspendResultCallAdapterFactory {
                LogUtils.eTag(TAG, it.toString())
                // Only connection, timeout and unknown host errors get a toast. HTTP errors and
                // converter exceptions fall to the else branch and are only logged with their
                // stack trace.
                when (it) {
                    is ConnectException -> ToastUtils.show(R.string.error_request)
                    is SocketTimeoutException -> ToastUtils.show(R.string.error_request_timeout)
                    is UnknownHostException -> ToastUtils.show(R.string.error_server)
                    else -> LogUtils.eTag(TAG, "unKnowException" + Log.getStackTraceString(it))
                }
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_CHAIN_SERVICE)
    fun providerCloudDiskService(@Named(NAME_CLOUD_DISK_RETROFIT) retrofit: Retrofit): CloudDiskService {
        // Provided under NAME_CLOUD_CHAIN_SERVICE from CloudChainModule, so consumers ask for that
        // name. The proxy unwraps Results that Retrofit returns without suspending.
        return retrofit.createResultService(CloudDiskService::class.java)
    }

    /**
     * For file transfers: no call timeout, so large files are not cut off.
     */
    @Provides
    @Singleton
    @Named(NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT)
    fun providerCloudDiskUpDownloadClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(cloudDiskHeader())
            .connectTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }
}
