/*
 * Content, type and contact values for a feedback submission.
 */
package com.valnevex.weather.http.entity.normal

data class FeedbackBean(
    val content: String,
    val type: Int,
    val contact: String
)
