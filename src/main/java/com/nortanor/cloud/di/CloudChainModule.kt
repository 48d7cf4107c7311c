/*
 * Builds a second HTTP stack aimed at the cloud chain server, kept apart from the main one in
 * CloudModule by @Named qualifiers. Hilt builds the client first, passes it into the Retrofit
 * builder, and passes that Retrofit into the service factory. Each of the three is held as an
 * app-wide singleton. Unlike the main stack, this client adds no token header, and failed calls
 * are only logged.
 */
package com.nortanor.cloud.di

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.nortanor.cloud.data.remote.CloudChainAdapterFactory
import com.nortanor.cloud.data.remote.CloudChainService
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.utils.HttpInfo
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class CloudChainModule {

    companion object {
        private const val TAG : String = "CloudChainModule"

        const val NAME_CLOUD_CHAIN_CLIENT = "NAME_CLOUD_CHAIN_CLIENT"

        const val NAME_CLOUD_CHAIN_RETROFIT = "NAME_CLOUD_CHAIN_RETROFIT"

        const val NAME_CLOUD_CHAIN_SERVICE = "NAME_CLOUD_CHAIN_SERVICE"

    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_CHAIN_CLIENT)
    fun providerCloudChainClient(): OkHttpClient {
        // Reuses the 60-second limit from CloudModule for the whole call, the connect and each
        // read. The call timeout caps the total, so a slow but steady response can still be cut
        // off at 60 seconds.
        return OkHttpClient.Builder()
            .callTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(CloudModule.MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_CHAIN_RETROFIT)
    fun providerCloudChainRetrofit(@Named(NAME_CLOUD_CHAIN_CLIENT) okHttpClient: OkHttpClient) : Retrofit {
        // CloudChainAdapterFactory is consulted before the reflective Kotlin adapter. That adapter
        // is added last, so it only serves types that no earlier factory claims.
        val moshi = Moshi.Builder()
            .add(CloudChainAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HttpInfo.URL.cloudChainUrl)
            .addCallAdapterFactory(SuspendResultCallAdapterFactory {
                // Failure handler for calls made through the result adapter: it records the full
                // stack trace and shows nothing to the user.
                LogUtils.eTag(TAG, Log.getStackTraceString(it))
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    }

    @Provides
    @Singleton
    @Named(NAME_CLOUD_CHAIN_SERVICE)
    fun providerCloudChainService(@Named(NAME_CLOUD_CHAIN_RETROFIT) retrofit: Retrofit) : CloudChainService {
        return retrofit.createResultService(CloudChainService::class.java)
    }

}
