/*
 * This is a suspend function object that, when run, passes the detail of an already received
 * weather response to the callback and ignores the scope it is given.
 */
package com.valnevex.weather.http.base

import com.valnevex.weather.http.entity.weather.WeatheBean
import kotlinx.coroutines.CoroutineScope

/** 把天气请求的结果交给回调 */
class HttpManagerGetWeatheInfoResultClosure(
    private val action: (detail: WeatheBean?) -> Unit,
    private val result: BaseBean<WeatheBean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke(result.detail)
    }
}
