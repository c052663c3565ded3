/*
 * Retrofit interface for three GET endpoints; each returns an unexecuted Call whose body is read
 * as a BaseBean wrapping a city or weather payload.
 */
package com.valnevex.weather.http.base

import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CallService {

    @GET("api/app/v1/hf/locate/")
    fun getWeatherLocation () : Call<BaseBean<CityBean>>

    @GET("api/app/v1/hf/top/")
    fun getTopCity ( @Query("number")  num : Int) : Call<BaseBean<CityTopBean>>

    @GET("api/app/v1/hf/weather/")
    fun getWeatherInfo ( @Query("req_dest") req : String, @Query("location") location : String) : Call<BaseBean<WeatheBean>>


}
