/*
 * Joins values into strings, either by template concatenation or by appending to a StringBuilder,
 * and forwards text or objects to logging and reporting calls. The methods are independent and
 * share no state. Several append to a caller's StringBuilder in place, so that builder keeps the
 * added text after the call. Others start a fresh builder and return it for further appending.
 */
package app.text

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.utils.XAdSDKFoundationFacade
import com.kwad.sdk.core.c.a
import com.kwad.sdk.core.report.ReportAction
import com.kwad.sdk.core.report.f_2
import com.kwad.sdk.core.response.model.AdTemplate
import com.kwad.sdk.d_2
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import weather.icon.CoroutineHelper

object StringHelper {
    /**
     * Values are joined with no separator, so ("w", 12, "s", 3) yields "w12s3", and a number run
     * into its neighbours cannot be split back out.
     */
    fun concatWithInts(wordId: String, wId: Int, scene: String, scType: Int): String {
        return "$wordId$wId$scene$scType"
    }

    fun concatWithLong(url: String, viewId: Long): String {
        return "$url$viewId"
    }

    fun concatWithFragment(url: String, fragment: Fragment, size: String): String {
        return "$url$fragment$size"
    }

    fun concatWithFile(path: String, file: File): String {
        return "$path$file"
    }

    fun concatTwo(url: String, url2: String): String {
        return "$url$url2"
    }

    /**
     * Shifts value by origin, scales it, then adds offset: (5, 2, 3, 1) gives (5-2)*3+1 = 10.
     */
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    /**
     * value.toInt() runs before optInt, so a non-numeric value throws NumberFormatException even
     * when key holds a valid int. The parsed value is used only when key is missing or not
     * coercible to an int.
     */
    fun optIntOrParse(value: String, json: JSONObject, key: String): Int {
        return json.optInt(key, value.toInt())
    }

    fun concatThree(url: String, host: String, h5url: String): String {
        return "$url$host$h5url"
    }

    /**
     * Mutates sb and returns its whole content, including anything appended before this call.
     */
    fun appendIntAndString(sb: StringBuilder, adWidth: Int, adHeight: String): String {
        sb.append(adWidth).append(adHeight)
        return sb.toString()
    }

    fun appendDeviceIdAndString(sb: StringBuilder, thirdId: String): String {
        return sb.append(d_2.a()).append(thirdId).toString()
    }

    fun appendTwoStrings(sb: StringBuilder, adTaskBrand: String, adTaskMobilePrice: String): String {
        sb.append(adTaskBrand).append(adTaskMobilePrice)
        return sb.toString()
    }

    fun appendPositionDescription(parser: XmlPullParser, sb: StringBuilder, attr: String): String {
        sb.append(parser.positionDescription).append(attr)
        return sb.toString()
    }

    fun newBuilderWithString(adTemplate: String): StringBuilder {
        return StringBuilder().append(adTemplate)
    }

    /**
     * The int is appended as decimal text between the two strings, so ("a", 1, "b") builds "a1b".
     */
    fun newBuilderWithStringInt(
        url: String,
        reduceMotion: Int,
        fullUrl: String
    ): StringBuilder {
        return StringBuilder()
            .append(url)
            .append(reduceMotion)
            .append(fullUrl)
    }

    fun newBuilderWithFive(url: String, i: Int, weatherCode: String, x: Int, type: String): StringBuilder {
        return StringBuilder()

            .append(url)
            .append(i)
            .append(weatherCode)
            .append(x)
            .append(type)
    }

    fun newBuilderWithTwo(url: String, weatherCode: String): StringBuilder {
        return StringBuilder().append(url).append(weatherCode)
    }

    fun newBuilderWithThree(url: String, code: String, params: String): StringBuilder {
        return StringBuilder().append(url).append(code).append(params)
    }

    /**
     * Appends a space, then the RecyclerView, its adapter, its layout manager and its context in
     * their toString forms.
     */
    fun appendExceptionLabel(recyclerView: RecyclerView, builder: StringBuilder): String {
        builder.append(" $recyclerView, adapter:${recyclerView.adapter}, layout:${recyclerView.layoutManager}, context:${recyclerView.context}")
        return builder.toString()
    }

    /**
     * checkResult runs before the Ref is built; the returned IntRef's element starts at 0.
     */
    fun newIntRef(hotspotInfo: Any?): Ref.IntRef {
        CoroutineHelper.checkResult(hotspotInfo)
        return Ref.IntRef()
    }

    /**
     * The returned ObjectRef's element starts as null.
     */
    fun newObjectRef(hotspotInfo: Any?): Ref.ObjectRef<Any?> {
        CoroutineHelper.checkResult(hotspotInfo)
        return Ref.ObjectRef<Any?>()
    }

    fun reportAction(viewId: Long, template: AdTemplate) {
        f_2.a(ReportAction(viewId, template))
    }

    fun logException(e: Exception) {
        XAdSDKFoundationFacade.getInstance().adLogger.d(e)
    }

    /**
     * tag goes as the first argument to a.a, and s followed directly by hdId as the second.
     */
    fun logStringInt(s: String, hdId: Int, tag: String) {
        a.a(tag, s + hdId)
    }

    fun logStringString(s: String, message: String, tag: String) {
        a.a(tag, s + message)
    }

    fun logStringBoolean(s: String, fitCenter: Boolean, tag: String) {
        a.a(tag, s + fitCenter)
    }
    /**
     * sb keeps the appended value, and its full content is passed on rather than returned.
     */
    fun logBuilderInt(sb: StringBuilder, screenLongWidth: Int, tag: String) {
        sb.append(screenLongWidth)
        a.a(tag, sb.toString())
    }
    fun logBuilderString(sb: StringBuilder, message: String, tag: String) {
        sb.append(message)
        a.a(tag, sb.toString())
    }
    /**
     * Returns nothing; the caller reads the result back from sb.
     */
    fun appendThree(sb: StringBuilder, title: String,todo: String, subtitle: String) {
        sb.append(title).append(todo).append(subtitle)
    }

    fun concatStringInt(s: String, stringResId: Int): String {
        return s + stringResId
    }

    fun appendFour(sb: StringBuilder, adTaskTitle: String, cy: String, adTaskInfo: String, cy2: String) {
        sb.append(adTaskTitle).append(cy).append(adTaskInfo).append(cy2)
    }

    /**
     * Joined the same way as concatWithInts, so ("p", 2, "ok") gives "p2ok".
     */
    fun concatStringIntString(prefix: String, openType: Int, success: String): String {
        return "$prefix$openType$success"
    }

}
