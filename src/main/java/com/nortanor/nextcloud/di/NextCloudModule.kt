/*
 * Hilt singleton module that builds the cloud server's network stack along the chain client →
 * Retrofit → service, with each link chosen by its @Named qualifier. The API client checks server
 * certificates against the known-servers store, keeps session cookies per device key through
 * NextCloudService's cookie helpers, and stamps headers on every request. Two Retrofit instances
 * share that client but differ in base URL and Moshi setup, and both route call failures to one
 * error callback that shows toasts or writes logs. A second, cookie-less client serves uploads and
 * downloads.
 */
package com.nortanor.nextcloud.di

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.owncloud.android.lib.common.network.AdvancedX509TrustManager
import com.owncloud.android.lib.common.network.NetworkUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.cloud.utils.PortMapping
import com.nortanor.nextcloud.data.remote.NCSAdapterFactory
import com.nortanor.nextcloud.data.remote.NextCloudExService
import com.nortanor.nextcloud.data.remote.NextCloudException
import com.nortanor.nextcloud.data.remote.NextCloudService

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NextCloudModule {

    companion object {
        const val NAME_NEXT_CLOUD_CLIENT = "NAME_NEXT_CLOUD_CLIENT"
        const val NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT = "NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT"
        const val NAME_NEXT_CLOUD_RETROFIT = "NAME_NEXT_CLOUD_RETROFIT"
        const val NAME_NEXT_CLOUD_EX_RETROFIT = "NAME_NEXT_CLOUD_EX_RETROFIT"
        const val NAME_NEXT_CLOUD_SERVICE = "NAME_NEXT_CLOUD_SERVICE"
        const val NAME_NEXT_CLOUD_EX_SERVICE = "NAME_NEXT_CLOUD_EX_SERVICE"
        const val NAME_NEXT_CLOUD_EX_CLIENT = "NAME_NEXT_CLOUD_EX_RETROFIT"
        /**
         * In seconds. The API client applies it to call, connect, read and write timeouts; the
         * upload/download client applies it only to read and write.
         */
        const val MAX_TIME_OUT = 30L
        private val TAG = "NextCloudModule"
    }

    @Provides
    @Named(NAME_NEXT_CLOUD_CLIENT)
    @Singleton
    fun providerNextCloudClient(
        @ApplicationContext context: Context
    ): OkHttpClient {
        // The same trust manager instance goes both into the SSL context and into OkHttp's
        // sslSocketFactory below, so the handshake and OkHttp's certificate chain cleaning use one
        // certificate policy.
        val trustManager = AdvancedX509TrustManager(
            NetworkUtils.getKnownServersStore(context)
        )
        val sslContext = NetworkUtils.getSSLContext().apply {
            // Null key managers means no client certificate is offered; a null SecureRandom lets
            // the platform pick its default.
            this.init(null, arrayOf<TrustManager>(trustManager), null)
        }
        val sslSocketFactory = sslContext.socketFactory
        return OkHttpClient.Builder()
            .cookieJar(object : CookieJar {
                // Cookies are attached only to URLs that isNeedCookie accepts, and they are read
                // from the store under the current device key, so each device key keeps a separate
                // cookie set.
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    val urlString = url.toString()
                    if (NextCloudService.isNeedCookie(urlString)) {
                        return NextCloudService.getCookieList(CloudApplication.getDeviceKey())
                    }
                    return emptyList()
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    val urlString = url.toString()
                    when {
                        // The request-token check comes first, so a URL matching both conditions
                        // has its stored set wholly replaced by the response's cookies.
                        NextCloudService.isRequestTokenUrl(urlString) -> {
                            NextCloudService.saveCookie(
                                CloudApplication.getDeviceKey(),
                                cookies
                            )
                        }
                        // For other cookie URLs only names already stored get updated. New names
                        // in the response are dropped, and stored names absent from it keep their
                        // old value. Example: stored [a=1, b=2], response [b=3, c=4] → saved [a=1,
                        // b=3].
                        NextCloudService.isNeedCookie(urlString) -> {
                            val deviceKey = CloudApplication.getDeviceKey()
                            // Replace stored cookies with fresh ones of the same name
                            val saveCookieList = NextCloudService.getCookieList(
                                deviceKey
                            ).map { saveCookie ->
                                cookies.filter {
                                    saveCookie.name == it.name
                                }.take(1).let {
                                    if (it.isNotEmpty()) {
                                        it[0]
                                    } else {
                                        saveCookie
                                    }
                                }
                            }
                            NextCloudService.saveCookie(
                                deviceKey,
                                saveCookieList
                            )
                        }
                    }
                }
            } ).sslSocketFactory(sslSocketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .addInterceptor(nextCloudHeader())
            .callTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Sends no cookies and installs no custom trust manager, so TLS uses the platform default.
     * Connect and call timeouts are left at OkHttp's defaults.
     */
    @Provides
    @Named(NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT)
    @Singleton
    fun providerNextCloudUpDownloadClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cookieJar(CookieJar.NO_COOKIES)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .addInterceptor(nextCloudHeader())
            .readTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. The result is empty when
     * there is no body and "error" when writing throws IOException.
     */
    private fun bodyToString(request: Request): String {
        return try {
            val copy: Request = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "error"
        }
    }

    @Provides
    @Named(NAME_NEXT_CLOUD_RETROFIT)
    @Singleton
    fun providerNextCloudRetrofit(
        @Named(NAME_NEXT_CLOUD_CLIENT) client: OkHttpClient
    ): Retrofit {
        // addLast keeps the Kotlin reflection adapter as the fallback, so NCSAdapterFactory gets
        // first chance at every type.
        val moshi = Moshi.Builder()
            .add(NCSAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(HttpInfo.URL.getBoxUrl())
            .addCallAdapterFactory(SuspendResultCallAdapterFactory{
                // Every failure is logged at error level first; the branches below only add user
                // feedback or extra logging.
                LogUtils.eTag(TAG,"error${Log.getStackTraceString(it)}")
                when(it) {
                    is ConnectException -> {
                        // ConnectException is not an InterruptedIOException, so it never reaches
                        // the timeout branch.
                        ToastUtils.show(R.string.error_request)
                    }
                    is NextCloudException -> {
                        // Server-side errors get no toast, only a debug log.
                        LogUtils.dTag(
                            TAG,
                            "NextCloudException:${it}"
                        )
                    }
                    is SocketTimeoutException, is InterruptedIOException-> {
                        ToastUtils.show(R.string.error_request_timeout)
                    }
                    else -> {
                        LogUtils.eTag(TAG,"unKnowException" + Log.getStackTraceString(it))
                    }
                }
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Named(NAME_NEXT_CLOUD_EX_RETROFIT)
    @Singleton
    fun providerNextCloudExRetrofit(
        @Named(NAME_NEXT_CLOUD_CLIENT) client: OkHttpClient
    ): Retrofit {
        // Without NCSAdapterFactory, responses here are parsed by Kotlin reflection alone.
        val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(HttpInfo.URL.getBoxUrl(false, PortMapping.REMOTE_CONTROL))
            .addCallAdapterFactory(SuspendResultCallAdapterFactory{
            LogUtils.eTag(TAG,"error${Log.getStackTraceString(it)}")
            when(it) {
                is ConnectException -> {
                    ToastUtils.show(R.string.error_request)
                }
                is NextCloudException -> {
                    LogUtils.dTag(
                        TAG,
                        "NextCloudException:${it}"
                    )
                }
                is SocketTimeoutException, is InterruptedIOException -> {
                    ToastUtils.show(R.string.error_request_timeout)
                }
                else -> {
                    LogUtils.eTag(TAG,"unKnowException" + Log.getStackTraceString(it))
                }
            }
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Named(NAME_NEXT_CLOUD_SERVICE)
    @Singleton
    fun providerNextCloudService(
        @Named(NAME_NEXT_CLOUD_RETROFIT) retrofit: Retrofit
    ): NextCloudService {
        // The service inherits this Retrofit's call adapter, error callback and converter.
        return retrofit.createResultService(NextCloudService::class.java)
    }

    @Provides
    @Named(NAME_NEXT_CLOUD_EX_SERVICE)
    @Singleton
    fun providerNextCloudExService(
        @Named(NAME_NEXT_CLOUD_EX_RETROFIT) retrofit: Retrofit
    ): NextCloudExService {
        // Built from the EX Retrofit, so its calls use the remote-control base URL and plain
        // reflection parsing.
        return retrofit.createResultService(NextCloudExService::class.java)
    }

    /**
     * 增加头部信息
     */
    private fun nextCloudHeader(): Interceptor {
        // header() replaces any value of the same name, so a caller-set Authorization or Accept is
        // overwritten. Authorization is fetched per request, so a changed credential applies
        // without rebuilding the singleton clients.
        return Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
            requestBuilder
                .header("Authorization", NextCloudHttpUtil.getAuthorization())
                .header("Accept", "application/json, text/plain, */*")
            val urlString = original.url.toString()
            // The OCS-APIREQUEST header is added only for URLs that isNeedOcsApi accepts.
            if (NextCloudService.isNeedOcsApi(urlString)) {
                requestBuilder
                    .header("OCS-APIREQUEST", "true")
            }
            val request = requestBuilder.build()
            // The rebuilt request, not the original, is sent down the chain.
            chain.proceed(request)
        }
    }
}
