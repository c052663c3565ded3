/*
 * Helpers for coroutine code and for weather time strings: a delay wrapper, a check that rethrows
 * a Throwable result, and converters that turn date strings into weekday or clock labels. All the
 * converters go through one strict parse helper that returns null instead of throwing.
 */
package weather.icon

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object CoroutineHelper {

    private val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * Suspends the coroutine without blocking its thread.
     */
    suspend fun delay(timeMillis: Long) {
        kotlinx.coroutines.delay(timeMillis)
    }

    /**
     * 协程恢复时检查上一步的结果：结果是异常时抛出
     */
    fun checkResult(result: Any?) {
        if (result is Throwable) throw result
    }

    /**
     * yyyy-MM-dd → 周几，例如 "2024-03-05" → "周二"；无法解析时为空串
     */
    fun getWeekday(date: String?): String {
        val calendar = Calendar.getInstance()
        calendar.time = parse("yyyy-MM-dd", date) ?: return ""
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Tuesday's 3 maps to index 2.
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * 逐小时预报时间 fxTime（如 "2024-03-05T15:00+08:00"）→ "15:00"；无法解析时为空串
     */
    fun getHour(fxTime: String?): String {
        return parse("yyyy-MM-dd'T'HH:mm", fxTime)?.let { SimpleDateFormat("HH:mm").format(it) } ?: ""
    }

    /**
     * 实况观测时间 obsTime（如 "2024-03-05T15:20+08:00"）→ "03-05 15:20"；无法解析时为空串
     */
    fun formatObsTime(obsTime: String?): String {
        return parse("yyyy-MM-dd'T'HH:mm", obsTime)?.let { SimpleDateFormat("MM-dd HH:mm").format(it) } ?: ""
    }

    // 只按 pattern 读取开头部分，后面的时区等内容不计
    private fun parse(pattern: String, text: String?) = try {
        // With leniency off, out-of-range fields such as month 13 are rejected. The device time
        // zone is used for both parsing and formatting, so the clock digits come out as written.
        text?.let { SimpleDateFormat(pattern).apply { isLenient = false }.parse(it) }
    } catch (e: ParseException) {
        null
    }
}
