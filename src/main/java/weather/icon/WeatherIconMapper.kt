/*
 * Turns a weather code string into a mipmap icon resource id through a fixed lookup table. Most
 * listed codes map to the icon resource with the same digits, for example "305" to a305. The code
 * "999" is the exception and maps to a101, the same icon as "101". Any code not in the table,
 * including null, an empty string or a number with extra padding, also falls back to a101. Because
 * of this fallback the function never fails, but it returns a101 for every unknown code.
 */
package weather.icon

import com.lotus.words.horn.R

/**
 * 天气代码对应图标资源映射表
 */
object WeatherIconMapper {

    /**
     * 根据天气代码获取对应的图标资源ID
     *
     * @param code 天气代码
     * @return 对应的图标资源ID
     */
    fun getIconResId(code: String?): Int {
        // Matching compares whole strings exactly. A code such as " 100" or "0100" does not match
        // "100" and gets the a101 fallback. Adding a code means adding its own branch here, along
        // with a mipmap resource of that name.
        return when (code) {
            "100" -> R.mipmap.a100
            "101" -> R.mipmap.a101
            "102" -> R.mipmap.a102
            "103" -> R.mipmap.a103
            "104" -> R.mipmap.a104
            "150" -> R.mipmap.a150
            "153" -> R.mipmap.a153
            "154" -> R.mipmap.a154
            "300" -> R.mipmap.a300
            "301" -> R.mipmap.a301
            "302" -> R.mipmap.a302
            "303" -> R.mipmap.a303
            "304" -> R.mipmap.a304
            "305" -> R.mipmap.a305
            "306" -> R.mipmap.a306
            "307" -> R.mipmap.a307
            "308" -> R.mipmap.a308
            "309" -> R.mipmap.a309
            "310" -> R.mipmap.a310
            "311" -> R.mipmap.a311
            "312" -> R.mipmap.a312
            "313" -> R.mipmap.a313
            "314" -> R.mipmap.a314
            "315" -> R.mipmap.a315
            "316" -> R.mipmap.a316
            "317" -> R.mipmap.a317
            "318" -> R.mipmap.a318
            "350" -> R.mipmap.a350
            "351" -> R.mipmap.a351
            "399" -> R.mipmap.a399
            "400" -> R.mipmap.a400
            "401" -> R.mipmap.a401
            "402" -> R.mipmap.a402
            "403" -> R.mipmap.a403
            "404" -> R.mipmap.a404
            "405" -> R.mipmap.a405
            "406" -> R.mipmap.a406
            "407" -> R.mipmap.a407
            "408" -> R.mipmap.a408
            "409" -> R.mipmap.a409
            "410" -> R.mipmap.a410
            "456" -> R.mipmap.a456
            "457" -> R.mipmap.a457
            "499" -> R.mipmap.a499
            "500" -> R.mipmap.a500
            "501" -> R.mipmap.a501
            "502" -> R.mipmap.a502
            "503" -> R.mipmap.a503
            "504" -> R.mipmap.a504
            "507" -> R.mipmap.a507
            "508" -> R.mipmap.a508
            "509"->R.mipmap.a509
            "510"->R.mipmap.a510
            "511"->R.mipmap.a511
            "512"->R.mipmap.a512
            "513"->R.mipmap.a513
            "514"->R.mipmap.a514
            "515"->R.mipmap.a515
            "900" -> R.mipmap.a900
            "901" -> R.mipmap.a901
            "999" -> R.mipmap.a101
            else -> R.mipmap.a101 // 其他代码或null都用a101
        }
    }
}
