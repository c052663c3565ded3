package com.valnevex.weather.http.entity.weather

/**
 * 日详情 实体
 */
data class DayDetBean(
    val iv: Int,
    val title: String,
    val desc: String
)
