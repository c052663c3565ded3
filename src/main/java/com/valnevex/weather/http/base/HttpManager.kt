/*
 * Central network access for the weather app. One Retrofit instance, built on a shared OkHttp
 * client, produces callService. Each request method runs its call synchronously in a GlobalScope
 * coroutine on the IO dispatcher. It then switches to the main dispatcher and passes the callback
 * either the response detail or null, so callers never see exceptions.
 */
package com.valnevex.weather.http.base

import android.util.Log
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络请求管理文件
 */
internal object HttpManager {
    /**
     * This resolves to the release host because the constant is inlined at compile time, even
     * though it is declared below.
     */
    private val DOMAIN = ADMIN_RELEASE

    private const val ADMIN_RELEASE = "release.weather-backend.example"
    private const val ADMIN_PRE_RELEASE = "prerelease.weather-backend.example"
    private const val ADMIN_DEBUG = "debug.weather-backend.example"

    private val TRACK_ADMIN = "stats.weather-tracking.example"

    const val TAG: String = "HttpManager"

    /** retrofit的网络请求通过这个类处理 */
    private val retrofit: Retrofit = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl(System.getProperty("weather.base.url") ?: "https://$DOMAIN/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val trackRetrofit: Retrofit = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl("https://$TRACK_ADMIN/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    internal val callService: CallService = retrofit.create(CallService::class.java)

    /** 获取一个OkHttpClient */
    private fun getOkHttpClient(): OkHttpClient {
        val level = Level.NONE
        // 日志拦截器的配置：级别、日志类型、请求与响应的标签
        val loggingBuilder = LoggingInterceptor.Builder()
        loggingBuilder.setLevel(level)
        loggingBuilder.log(Log.INFO)
        loggingBuilder.request(TAG)
        loggingBuilder.response(TAG)
        val logging = loggingBuilder.build()

        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request after RequestInterceptor has handled it. All three timeouts are 10 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .addInterceptor(logging)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The callback gets null when the HTTP status is not successful, the body is missing, the
     * body's code is not 0, or any exception is thrown; otherwise it gets result.detail. For
     * example, a 200 response whose code is 1 yields null.
     */
    fun getLocation(action: (detail: CityBean?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val requestBase = callService.getWeatherLocation().execute()
                run {
                    val result = requestBase.body()
                    if (!requestBase.isSuccessful || result == null || result.code != 0) {
                        withContext(Dispatchers.Main) {
                            action.invoke(null)
                        }
                        // This leaves only the run block, so the success callback below is skipped
                        // and exactly one callback fires.
                        return@run
                    }
                    withContext(Dispatchers.Main) {
                        action.invoke(result.detail)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "request -> ${e.message}")
                withContext(Dispatchers.Main) {
                    action.invoke(null)
                }
            }
        }
    }

    /**
     * This follows the same flow as getLocation, with num as the request's only argument.
     */
    fun getTopCity(num: Int, action: (detail: CityTopBean?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val requestBase = callService.getTopCity(num).execute()
                run {
                    val result = requestBase.body()
                    if (!requestBase.isSuccessful || result == null || result.code != 0) {
                        withContext(Dispatchers.Main) {
                            action.invoke(null)
                        }
                        return@run
                    }
                    withContext(Dispatchers.Main) {
                        action.invoke(result.detail)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "request -> ${e.message}")
                withContext(Dispatchers.Main) {
                    action.invoke(null)
                }
            }
        }
    }

    fun getWeatheInfo(location: String, action: (detail: WeatheBean?) -> Unit) {
        // The closure object carries location and action into the IO coroutine as its block.
        GlobalScope.launch(Dispatchers.IO, block = HttpManagerGetWeatheInfoClosure(location, action))
    }
}
