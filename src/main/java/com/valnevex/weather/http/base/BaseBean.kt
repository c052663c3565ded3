/*
 * Generic response envelope: status code, message and a nullable payload of type T.
 */
package com.valnevex.weather.http.base

data class BaseBean<T>(var code: Int,
                       var msg: String,
                       var detail: T?
)
