package app.config2

import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp

object AppConfig {
    /**
     * 城市id
     */
    var defaultCityCode = 101270101L
    /**
     * Current city id. It starts equal to defaultCityCode, and since it is a var it can be
     * reassigned while the default stays fixed.
     */
    var cityCode = 101270101L

    /**
     * 城市名称
     */
    var cityName = "成都"

    /**
     * 定位城市名称
     */
    var defaultCityName = "成都"

    /**
     * 百度appId
     */
    val baiduAppId = WeatherApp.getAppContext().getString(R.string.baidu_app_id)

    /**
     * ks appId
     */
    private val ksAppId = WeatherApp.getAppContext().getString(R.string.ks_app_id)

    /**
     * All these values are read from string resources when the object is first touched, so
     * WeatherApp.getAppContext() must already be usable by then.
     */
    val privacyPolicyUrl = WeatherApp.getAppContext().getString(R.string.privacy_policy_url)  //隐私协议

    val termsOfUseUrl = WeatherApp.getAppContext().getString(R.string.terms_of_use_url)  //使用条款

    private val localAdConfig = WeatherApp.getAppContext().getString(R.string.local_ad_config)

    private val localCloudConfig = WeatherApp.getAppContext().getString(R.string.local_cloud_config)
}
