/*
 * OkHttp interceptor that rebuilds each outgoing request URL with a fixed set of app and device
 * query parameters, then passes it down the chain. It takes the package name and version name from
 * the application, and the OS release and brand from Build. It maps the manufacturer to a ROM
 * family and reads that family's version property. Every call repeats this work, since nothing is
 * cached between requests.
 */
package com.valnevex.weather.http.base

import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.common.device.utils.getAndroidId
import app.main.BaseApplication
import app.sysprop.SystemProperties
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class RequestInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {

        val originRequest = chain.request()
        if (TextUtils.isEmpty(getAndroidId(BaseApplication.context))){
            BaseApplication.instance!!
        }else{
            getAndroidId(BaseApplication.context)
        }

        val webRequestBuilder = originRequest.url()
            .newBuilder()
            .addQueryParameter("channel", "0")
            .addQueryParameter("pkg", BaseApplication.instance!!.packageName)
            .addQueryParameter("app_ver", BaseApplication.instance!!.getVersionName())
            .addQueryParameter("l_id", "0")
            .addQueryParameter("an_id", "0")
            .addQueryParameter("os_ver", Build.VERSION.RELEASE)

        val manufacturer = Build.MANUFACTURER

        val model = Build.MODEL

        // The manufacturer is compared ignoring case, so "Xiaomi" and "REDMI" both give "miui";
        // any manufacturer not listed, including an empty one, gives "gc".
        webRequestBuilder.addQueryParameter(
            "rom", when {
                (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("xiaomi", true)) || manufacturer.equals("redmi", true) -> "miui"
                !TextUtils.isEmpty(manufacturer) && manufacturer.equals("huawei", true) -> "emui"
                !TextUtils.isEmpty(manufacturer) && manufacturer.equals("oppo", true) -> "oppo"
                !TextUtils.isEmpty(manufacturer) && manufacturer.equals("vivo", true) -> "vivo"
                else -> "gc"
            })

        //Rom版本
        var romVersion:String = when {
            // The manufacturers checked here match the rom branches above, so each ROM family
            // reads its own version property; any other manufacturer gets "0".
            manufacturer.lowercase(Locale.ROOT).equals("xiaomi", true) || manufacturer.lowercase(
                Locale.ROOT
            ).equals("redmi", true) -> {
                SystemProperties.getSystemProperty("ro.miui.ui.version.name")
            }
            manufacturer.lowercase(Locale.ROOT)
                .equals("huawei", true) -> {
                // The Huawei property is read by reflection; any exception turns into an empty
                // string, which makes rom_ver empty.
                try {
                    val cls = Class.forName("android.os.SystemProperties")
                    cls.getDeclaredMethod(
                        "get",
                        String::class.java
                    ).invoke(cls, "ro.build.version.emui") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            manufacturer.lowercase(Locale.ROOT)
                .equals("oppo", true) -> {
                SystemProperties.getSystemProperty("ro.build.version.opporom")
            }
            manufacturer.lowercase(Locale.ROOT)
                .equals("vivo", true) -> {
                SystemProperties.getSystemProperty("ro.vivo.os.version")
            }
            else -> {
                "0"
            }
        }

        // Only the digit-and-dot runs of the version are kept, and all matches are appended with
        // nothing between them. For example, "EmotionUI_10.1.0" becomes "10.1.0", and "V12"
        // becomes "12".
        romVersion = romVersion.replace("EmotionUI_", "")
        val stringBuilder = StringBuilder()
        val matcher: Matcher = Pattern.compile("(\\d+(\\.\\d+)*)").matcher(
            romVersion
        )
        while (matcher.find()) {
            stringBuilder.append(matcher.group())
        }
        webRequestBuilder.addQueryParameter("rom_ver", stringBuilder.toString())

        // The brand is lowercased with Locale.ROOT, so the value does not change with the device's
        // language.
        webRequestBuilder.addQueryParameter("brand", Build.BRAND.lowercase(Locale.ROOT))
        webRequestBuilder.addQueryParameter("model", "0")
        webRequestBuilder.addQueryParameter("tt_hume_id", "0")
        webRequestBuilder.addQueryParameter("g_id", "0")
        webRequestBuilder.addQueryParameter("track_channel", "0")
        webRequestBuilder.addQueryParameter("track_plan", "0")

        val newUrl = webRequestBuilder.build()

        val request = originRequest.newBuilder().url(newUrl).build()
        // The log line holds the full rebuilt URL, with every query parameter added above.
        Log.i("requestApiLog", "request -> ${request.url().url()}")

        // Only the rebuilt request is sent on; the original request is not used after this point.
        return chain.proceed(request)
    }
}
