/*
 * Provides the app's main HTTP stack: an OkHttp client that stamps the login token onto requests,
 * a Retrofit instance whose result adapter turns failures into toasts or a forced logout, and the
 * CloudService built from it. All three are unqualified singletons, so any injection of
 * OkHttpClient or Retrofit without a @Named qualifier receives these. The client reads login state
 * from CloudApplication on every request, so logging in or out takes effect without rebuilding the
 * client.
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
import com.nortanor.cloud.data.remote.CloudService
import com.nortanor.cloud.data.remote.CloudServiceAdapterFactory
import com.nortanor.cloud.data.remote.SuspendResultCallAdapterFactory
import com.nortanor.cloud.data.remote.createResultService
import com.nortanor.cloud.service.JWebSocketClientService
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.utils.HttpInfo
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CloudModule {

    private const val TAG : String = "CloudModule"

    /**
     * In seconds; also used by CloudChainModule for its call, connect and read timeouts.
     */
    const val MAX_TIME_OUT = 60L
    @Provides
    @Singleton
    fun providerOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    var original = chain.request()
                    // Only logged-in sessions get the token header and the URL log line; before
                    // login, requests pass through untouched.
                    if (CloudApplication.isCloudLogin) {
                        LogUtils.dTag(TAG, "httpurl:" + original.url)
                        // header() replaces any existing token header instead of adding a second
                        // one, and the method and body are carried over unchanged.
                        original = original.newBuilder()
                            .header("token", CloudApplication.token)
                            .method(original.method, original.body)
                            .build()
                    }
                    chain.proceed(original)
                })
                .callTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Singleton
    fun providerMoshiRetrofit(okHttpClient: OkHttpClient) : Retrofit {

        // Same ordering as the chain Retrofit: the project's adapter factory first, with the
        // reflective Kotlin adapter as the fallback.
        val moshi = Moshi.Builder()
            .add(CloudServiceAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(HttpInfo.URL.cloudUrl)
                .addCallAdapterFactory(SuspendResultCallAdapterFactory {
                    // Every failure is logged first. The chain below then picks the user-facing
                    // reaction by exception type, checked in this order, and only the first match
                    // runs.
                    LogUtils.eTag(TAG, it.toString())
                    if (it is ConnectException) {
                        ToastUtils.show(R.string.error_request)
                    } else if (it is BusinessException) {
                        it.apply {
                            // An invalid token triggers a full sign-out. The IM push logout reads
                            // the box key and user id from CloudApplication before resetAll runs.
                            // The login screen is then restarted and the error toast shown. A
                            // business error whose token is still valid gets no further handling
                            // here.
                            if (isTokenInValid()) {
                                JWebSocketClientService.logoutIMPush(CloudApplication.boxLoginKey, CloudApplication.boxUserId)
                                CloudApplication.resetAll()
                                LoginActivity.restart(CloudApplication.appContext)
                                this.errorToast()
                            }
                        }
                    } else if (it is SocketTimeoutException) {
                        ToastUtils.show(R.string.error_request_timeout)
                    } else if (it is UnknownHostException) {
                        ToastUtils.show(R.string.error_server)
                    } else {
                        // Any other exception type is only logged with its stack trace; no toast
                        // is shown.
                        LogUtils.eTag(TAG, "unKnowException" + Log.getStackTraceString(it))
                    }


                })
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
    }

    @Provides
    @Singleton
    fun providerCloudService(retrofit: Retrofit): CloudService{
            return  retrofit.createResultService(CloudService::class.java)
    }

    /**
     * Logs each request's URL and headers once the call has returned, then hands back the response
     * without reading or changing it.
     */
    class ResponseHeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            LogUtils.dTag(TAG, "request url:" + request.url + " header:" + request.headers + " ")

            return response
        }

        /**
         * 将请求体读取为字符串，失败时返回 "error"
         */
        private fun bodyToString(request: Request): String {
            // Gets the text by writing the body into an okio Buffer. A request with no body skips
            // the write and yields an empty string.
            try {
                val copy = request.newBuilder().build()
                val buffer = Buffer()
                copy.body?.writeTo(buffer)
                return buffer.readUtf8()
            } catch (e: IOException) {
                return "error"
            }

        }
    }
}
