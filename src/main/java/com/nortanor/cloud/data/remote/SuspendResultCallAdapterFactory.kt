package com.nortanor.cloud.data.remote

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods be declared `suspend fun x(): Result<T>`: a failed request (IO error, HTTP
 * error, or an exception thrown by the converter) becomes Result.failure and is also passed to
 * onError. The converter is asked for the whole Result<T> type, so the JSON adapter factories can
 * unwrap the response envelope.
 */
class SuspendResultCallAdapterFactory(private val onError: (Throwable) -> Unit) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) {
            return null
        }
        // Absent data (null) stays null for a typed result (AppVersionResponse?, ...); a Unit or Any result gets Unit.
        val empty = getRawType(getParameterUpperBound(0, resultType)).takeIf { it == Unit::class.java || it == Any::class.java }?.let { Unit }
        return ResultCallAdapter(resultType, retrofit.callbackExecutor(), onError, empty)
    }

    private class ResultCallAdapter(
        private val resultType: Type,
        private val callbackExecutor: Executor?,
        private val onError: (Throwable) -> Unit,
        private val empty: Any?
    ) : CallAdapter<Any, Call<Result<Any>>> {

        override fun responseType(): Type = resultType

        override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call, callbackExecutor, onError, empty)
    }

    private class ResultCall(
        private val delegate: Call<Any>,
        private val callbackExecutor: Executor?,
        private val onError: (Throwable) -> Unit,
        private val empty: Any?
    ) : Call<Result<Any>> {

        override fun enqueue(callback: Callback<Result<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val body = response.body()
                    val result = if (response.isSuccessful && body != null) {
                        Result.success(body)
                    } else if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST") (Result.success(empty) as Result<Any>)
                    } else {
                        Result.failure(HttpException(response))
                    }
                    deliver(callback, result)
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    deliver(callback, Result.failure(t))
                }
            })
        }

        private fun deliver(callback: Callback<Result<Any>>, result: Result<Any>) {
            val action = Runnable {
                result.exceptionOrNull()?.let(onError)
                callback.onResponse(this, Response.success(result))
            }
            callbackExecutor?.execute(action) ?: action.run()
        }

        override fun execute(): Response<Result<Any>> {
            val result = try {
                val response = delegate.execute()
                val body = response.body()
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST") (Result.success(body ?: empty) as Result<Any>)
                } else {
                    Result.failure(HttpException(response))
                }
            } catch (t: Throwable) {
                Result.failure(t)
            }
            result.exceptionOrNull()?.let(onError)
            return Response.success(result)
        }

        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone(), callbackExecutor, onError, empty)

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}

private val unboxResult = Result::class.java.getDeclaredMethod("unbox-impl")

/**
 * Creates [service] through Retrofit for the suspend methods above. When an answer comes before the
 * caller has suspended, Retrofit returns the Result at once, and Kotlin takes a value returned at
 * once as the Result's inner value, so it would wrap it again (Result<Result<T>>). Such an answer is
 * passed on as that inner value; an answer after suspending is passed on as it is.
 */
fun <T> Retrofit.createResultService(service: Class<T>): T {
    val retrofitService = create(service)
    return service.cast(Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val answer = try {
            method.invoke(retrofitService, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (answer is Result<*> && args?.lastOrNull() is Continuation<*>) unboxResult.invoke(answer) else answer
    })
}
