/*
 * Runs one weather request for a location on the calling coroutine and always delivers the outcome
 * on the main thread. A successful HTTP response whose body has code 0 goes, with the action, to
 * HttpManagerGetWeatheInfoResultClosure. A non-2xx status, a missing body, a non-zero code or any
 * thrown exception ends with action(null).
 */
package com.valnevex.weather.http.base

import android.util.Log
import com.valnevex.weather.http.entity.weather.WeatheBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class HttpManagerGetWeatheInfoClosure(
    private val location: String,
    private val action: (WeatheBean?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val call: Call<BaseBean<WeatheBean>> = HttpManager.callService.getWeatherInfo("now,hour,days,indices", location)
            // execute is a blocking call, so the caller must run this closure off the main thread.
            val response: Response<BaseBean<WeatheBean>> = call.execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // A body with any code other than 0 is treated as a failure, even when the HTTP
                // status is successful.
                if (body.code == 0) {
                    withContext(Dispatchers.Main, HttpManagerGetWeatheInfoResultClosure(action, body))
                } else {
                    withContext(Dispatchers.Main) {
                        action(null)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    action(null)
                }
            }
        } catch (e: Exception) {
            // Thrown errors are logged and reach the action as null.
            e.printStackTrace()
            Log.i(HttpManager.TAG, "request -> " + e.message)
            withContext(Dispatchers.Main) {
                action(null)
            }
        }
    }
}
