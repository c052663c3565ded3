/*
 * Runs the launch screen as a queue of named steps and then opens MainActivity. runNextStep pops
 * the head of splashSteps and runs it: steps with nothing to wait for call runNextStep again at
 * once, the privacy step waits for the agree button in onClick, and the splash ad step does not
 * call it and only starts a progress animation with listeners attached. The stopped and
 * stepPending flags, set in onStop and read in onResume, hold a step back while the screen is
 * hidden and replay it on return. The splash ad step also asks for one location fix;
 * onLocationChanged, or SelfLocationCallback when that fix fails, matches it to a city in the
 * local DBHelp table and stores it as AppConfig's default city and as the first entry of
 * LocationCache.locationIds.
 */
package com.valnevex.weather.home.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.checkbox.MaterialCheckBox
import com.lotus.words.horn.R
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.location.model.DBHelp

import app.ui.activity.BaseActivity
import app.weather.common.cache.LocationCache
import app.config2.AppConfig
import app.ui.click.PrivacyCheckListener
import app.ui.click.PrivacyPolicySpan
import app.ui.click.ServiceAgreementSpan
import app.ui.click.SplashAnimatorListener
import app.ui.click.SplashProgressListener
import toolkit.view.dialog.WaitDialog

/**
 * 启动页
 */
class SplashActivity : BaseActivity(), View.OnClickListener, TencentLocationListener {

    /**
     * Holds the 5-second animator created by step_splash_ad; it stays null until that step runs.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * True from onStop until the next onResume; while it is set, runNextStep defers instead of
     * running a step.
     */
    private var stopped = false

    /**
     * Records that a runNextStep call arrived while stopped, so onResume knows a step is owed and
     * replays it once.
     */
    private var stepPending = false

    /**
     * Steps run in list order and each is removed as it starts; once the list is empty, the next
     * runNextStep call opens MainActivity. A name with no branch in runNextStep is removed but
     * runs nothing, so the queue would stop there.
     */
    private val splashSteps =
        arrayListOf<String>(
            "step_privacy_description",
            "step_splash_ad"
        )

    private val splashPerms = arrayListOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    companion object {
        /**
         * Start value of the splash progress animation, which runs from here up to the
         * ProgressBar's max.
         */
        const val initialValue: Int = 0
    }

    /**
     * Handles the privacy dialog's buttons, which step_privacy_description wires to this activity
     * only when it shows the dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_privacy_agree -> {
                // Acceptance counts only with the checkbox ticked. The stored flag makes
                // step_privacy_description skip the dialog on later launches, and runNextStep
                // resumes the queue that the dialog paused.
                if (findViewById<MaterialCheckBox>(R.id.privacy_checkbox).isChecked) {
                    LocationCache.kv.putBoolean("is_accept_privacy_protocol_and_terms", true)
                    findViewById<View>(R.id.dialog_privacy_description).visibility = View.GONE
                    runNextStep()
                } else {
                    // Without the tick the dialog stays up and the queue stays paused until agree
                    // is tapped again.
                    WaitDialog.show(this, getString(R.string.uncheck_privacy_hint)).show()
                }

            }

            // Cancel swaps the description panel for the persuade-stay panel inside the same
            // dialog, and tv_stay swaps them back.
            R.id.tv_privacy_cancel -> {
                findViewById<LinearLayout>(R.id.layout_persuade_stay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_privacy_description).visibility = View.GONE
            }

            R.id.tv_stay -> {
                findViewById<LinearLayout>(R.id.layout_persuade_stay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_privacy_description).visibility = View.VISIBLE
            }

            // Quitting finishes without running the remaining steps, so MainActivity is not
            // started.
            R.id.tv_quit -> {
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The database is set up before the first step because the location callbacks started by
        // step_splash_ad query DBHelp.
        DBHelp.initDb(this)
        // Starts the queue; with the list as declared, the first step is step_privacy_description.
        runNextStep()
    }

    fun runNextStep() {
        // While the activity is stopped the step is not run; stepPending makes onResume call
        // runNextStep again, so a step finishing in the background does not start MainActivity.
        if (stopped) {
            Log.i("SplashLog", "即将执行下一步 但因为退出启动页 所以步骤中断")
            stepPending = true
        } else if (splashSteps.isEmpty()) {
            Log.i("SplashLog", "启动页步骤已走完")
            // A callback can arrive after the activity is gone; the isDestroyed check keeps it
            // from starting MainActivity or calling finish again.
            if (!isDestroyed) {
                Log.i("SplashLog", "结束启动页")
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        } else {
            // Popping the head means each step runs at most once. For example, [privacy, ad]
            // becomes [ad] here, and the call after the ad step finds the list empty and opens
            // MainActivity.
            var next: String = splashSteps.removeAt(0)
            Log.i("SplashLog", "当前执行步骤-->" + next)

            when(next) {
                "step_request_perm" -> run {
                    var hasGetAllPerms = true
                    run breaking@{
                        splashPerms.toTypedArray().forEach {
                            if (ActivityCompat.checkSelfPermission(this,it) != PackageManager.PERMISSION_GRANTED) {
                                hasGetAllPerms = false
                                return@breaking
                            }
                        }
                    }
                    if (hasGetAllPerms) {
                        Log.i("SplashLog", "已经获得所有权限 不再请求")
                        runNextStep()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(splashPerms.toTypedArray(), 10001)
                        } else {
                            Log.i("SplashLog", "SDK版本小于Android M 不需要请求")
                            runNextStep()
                        }

                    }
                }

                "step_get_net_config" -> run {
                    //暂时没有需要远程获取的配置，有需要在此处添加
                    runNextStep()
                }

                "step_request_notify_oppo_11" -> run {
                    runNextStep()
                }

                "step_set_wallpaper" -> run {
                    runNextStep()
                }

                "step_privacy_description" -> run {
                    // Decides whether this step continues the queue now or leaves that to the
                    // agree button in onClick.
                    var privacyDialogShown = false
                    // Set by the agree branch of onClick; once it is true, the dialog is not shown
                    // again.
                    if (LocationCache.kv.getBoolean("is_accept_privacy_protocol_and_terms", false)) {
                        Log.i("SplashLog", "隐私权限说明 已接受 不展示")
                    } else {
                        // A stored false here skips the dialog even though the terms were never
                        // accepted; a missing key counts as a first start.
                        if (LocationCache.kv.getBoolean("is_app_first_start", true)) {
                            //隐私权限说明 超链接
                            val privacyDescriptionString = getString(R.string.privacy_description_hint)
                            var hintSpanableString = SpannableString(privacyDescriptionString)
                            // Each span runs from one character before the first '服' to one after
                            // the first '款', with the end index exclusive. With '服' at index 5 and
                            // '款' at 10, the range is 4 to 12, covering indices 4 through 11. The
                            // privacy span uses '隐' and '议' the same way.
                            hintSpanableString.setSpan(ServiceAgreementSpan(this),
                                hintSpanableString.indexOf('服') - 1,
                                hintSpanableString.indexOf('款') + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            hintSpanableString.setSpan(PrivacyPolicySpan(this),
                                hintSpanableString.indexOf('隐') - 1,
                                hintSpanableString.indexOf('议') + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // Colours the same two ranges as the spans above.
                            // ContextCompat.getColor is used from API 23, and Resources.getColor
                            // below it.
                            hintSpanableString.setSpan(
                                    ForegroundColorSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                ContextCompat.getColor(this, R.color.color_289FFE)
                                            } else {
                                                resources.getColor(R.color.color_289FFE)
                                            }),
                                    hintSpanableString.indexOf('服') - 1,
                                    hintSpanableString.indexOf('款') + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            hintSpanableString.setSpan(
                                    ForegroundColorSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        ContextCompat.getColor(this, R.color.color_289FFE)
                                    } else {
                                        resources.getColor(R.color.color_289FFE)
                                    }),
                                    hintSpanableString.indexOf('隐') - 1,
                                    hintSpanableString.indexOf('议') + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Without LinkMovementMethod the TextView does not deliver taps to
                            // clickable spans in its text.
                            findViewById<TextView>(R.id.tv_privacy_hint).movementMethod = LinkMovementMethod.getInstance()
                            findViewById<TextView>(R.id.tv_privacy_hint).text = hintSpanableString
                            findViewById<TextView>(R.id.tv_privacy_description_title).text = getString(R.string.welcome) + getString(
                                R.string.weather_app_name)
                            // These four listeners all go to onClick, which tells them apart by
                            // view id.
                            findViewById<TextView>(R.id.tv_privacy_agree).setOnClickListener(this)
                            findViewById<TextView>(R.id.tv_privacy_cancel).setOnClickListener(this)
                            findViewById<TextView>(R.id.tv_quit).setOnClickListener(this)
                            findViewById<TextView>(R.id.tv_stay).setOnClickListener(this)
                            // Showing the dialog is the point where the queue pauses for the
                            // user's answer.
                            findViewById<View>(R.id.dialog_privacy_description).visibility = View.VISIBLE
                            Log.i("SplashLog", "隐私权限说明 展示完毕")
                            findViewById<LinearLayout>(R.id.ll_check).setOnClickListener(PrivacyCheckListener(this))
                            privacyDialogShown = true
                        } else {
                            Log.i("SplashLog", "隐私权限说明 非首次启动 不展示")
                        }
                    }
                    // When the dialog was shown, the queue resumes only from onClick once the user
                    // agrees.
                    if (!privacyDialogShown) {
                        runNextStep()
                    }
                }

                "step_splash_ad" -> run {
                    //获取定位
                    TencentLocationManager.getInstance(this)
                        .requestSingleFreshLocation(null, this, Looper.getMainLooper())
                    //启动app广告
                    progressAnimator = null
                    // The location request above delivers on the main looper, so onLocationChanged
                    // runs on the UI thread alongside this animation. The animator moves the
                    // ProgressBar's progress property from 0 to its max; this step does not call
                    // runNextStep itself.
                    progressAnimator = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.splash_ad_progress),
                        "progress",
                        initialValue,
                        findViewById<ProgressBar>(R.id.splash_ad_progress).getMax())
                    if (progressAnimator != null) {
                        // 5000 ms for the full sweep from 0 to max.
                        progressAnimator?.setDuration(5000)
                        progressAnimator?.addListener(SplashAnimatorListener(this))
                        progressAnimator?.addUpdateListener(SplashProgressListener(this))
                        // The progress bar replaces the bottom logo while the animation runs.
                        findViewById<LinearLayout>(R.id.layout_ad_progress).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.img_splash_bottom_logo).visibility = View.GONE
                        progressAnimator?.start()
                    }
                }
            }

        }
    }

    /**
     * Receives the one fix asked for in step_splash_ad and resolves it in three tiers: exact city
     * code first, then the shortened district name, then the province among several district
     * matches.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        /**
         *  解析出的cityCode在本地的表中查询是否有匹配值，若查到就是当前的定位
         *  若没查到，把district(如越秀区)去最后一位查表，查到唯一值则作为定位，查到多个值再取province(如广东省)比较，比较成功的那个值作为定位
         *  若都没查到，则不处理
         */

        Log.i("SplashLog", "onLocationChanged:" + location + "----" + error)
        // Any non-zero error skips local matching and asks HttpManager for an IP-based location,
        // which is answered through SelfLocationCallback.
        if (error == 0) {
            location?.let {
                var currentCityCode = location.getCityCode()
                Log.i("SplashLog", "location.cityCode->" + currentCityCode)
                // An exact match on the city code wins, and the district search below is not
                // tried.
                var hfLocation = DBHelp.queryByCityCode(currentCityCode)
                if (hfLocation != null) {
                    Log.i("SplashLog", "hfLocation->" + hfLocation)
                    hfLocation?.let {
                        AppConfig.defaultCityCode = hfLocation.locationId
                        AppConfig.defaultCityName = hfLocation.city
                        // Only the first cache entry is the located city, and later entries are
                        // kept. For example, cache [A, B] with fix C becomes [C, B], fix A leaves
                        // [A, B] unchanged, and an empty cache becomes [A].
                        var cacheLocationIds = LocationCache.locationIds
                        if (cacheLocationIds.size == 0) {
                            Log.i("SplashLog", "没缓存过，缓存之")
                            cacheLocationIds.add(0, hfLocation.locationId)
                        } else {
                            if (cacheLocationIds.get(0) == hfLocation.locationId) {
                                Log.i("SplashLog", "当前定位缓存已存")
                            } else {
                                Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                                cacheLocationIds.removeAt(0)
                                cacheLocationIds.add(0, hfLocation.locationId)
                            }
                        }
                        //更新缓存
                        LocationCache.locationIds = cacheLocationIds
                    }

                } else {
                    //查表失败
                    if (TextUtils.isEmpty(location.district)) {
                        //地址信息为空，不做处理
                    } else {
                        //地址信息不为空
                        var searchKey: String = location.district.substring(0, location.district.length - 1)
                        // The district loses its last character before the search, so "越秀区"
                        // becomes "越秀".
                        Log.i("SplashLog", "searchKey:" + searchKey)
                        var hfLocations = DBHelp.queryCity(searchKey)
                        // An empty result leaves the defaults and the cache as they were.
                        if (hfLocations.size != 0) {
                            // A single match is taken without checking the province.
                            if (hfLocations.size == 1) {
                                Log.i("SplashLog", "查表成功查询到唯一值->" + hfLocations.get(0).city)
                                //只有一个值，直接作为定位
                                AppConfig.defaultCityCode = hfLocations.get(0).locationId
                                AppConfig.defaultCityName = hfLocations.get(0).city
                                var cacheLocationIds = LocationCache.locationIds
                                if (cacheLocationIds.size == 0) {
                                    Log.i("SplashLog", "没缓存过，缓存之")
                                    cacheLocationIds.add(0, hfLocations.get(0).locationId)
                                } else {
                                    if (cacheLocationIds.get(0) == hfLocations.get(0).locationId) {
                                        Log.i("SplashLog", "当前定位缓存已存")
                                    } else {
                                        Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                                        cacheLocationIds.removeAt(0)
                                        cacheLocationIds.add(0, hfLocations.get(0).locationId)
                                    }
                                }
                                //更新缓存
                                LocationCache.locationIds = cacheLocationIds
                            } else {
                                //查表成功 查询到多个值，只有再比较省份
                                Log.i("SplashLog", "查表成功查询到多个值，只有再比较省份")
                                // Every entry whose adm1 equals the fix's province is applied in
                                // turn. When two match, the later one ends up as both the default
                                // city and the cache head; when none match, nothing changes.
                                hfLocations.forEach {
                                    if (it.adm1.equals(location.province)) {
                                        //匹配到了 作为定位
                                        //作为默认定位
                                        AppConfig.defaultCityCode = it.locationId
                                        AppConfig.defaultCityName = it.city
                                        //更新缓存
                                        var cacheLocationIds = LocationCache.locationIds

                                        // As on the other paths, the head entry is added or replaced.
                                        if (cacheLocationIds.size == 0) {
                                            cacheLocationIds.add(0, it.locationId)
                                        } else if (cacheLocationIds.get(0) != it.locationId) {
                                            cacheLocationIds.removeAt(0)
                                            cacheLocationIds.add(0, it.locationId)
                                        }
                                        //更新缓存
                                        LocationCache.locationIds = cacheLocationIds
                                    }
                                }
                            }
                        } else {
                            Log.w("SplashLog", "查表失败,search关键字是:" + searchKey)
                        }
                    }

                }
            }

        } else {
            //不成功 再行调用 自我API定位
            HttpManager.getLocation(SelfLocationCallback)
        }
    }

    /**
     * Status changes from the location SDK are ignored; only the result in onLocationChanged is
     * used.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {

    }


    /**
     * Request code 10001 is the one the permission step sends. The queue moves on whether or not
     * the permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10001) {
            Log.i("SplashLog", "启动页权限请求完毕")
            runNextStep()
            var index = 0
            permissions.forEach {
                when(it) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> run {
                        var getPermsPermission = grantResults[index]
                    }

                    Manifest.permission.READ_PHONE_STATE -> run {
                        var getPermsPermission = grantResults[index]
                    }

                    Manifest.permission.READ_EXTERNAL_STORAGE -> run {
                        var getPermsPermission = grantResults[index]
                    }
                }
                index ++
            }
        }

    }

    /**
     * 自我定位回调，传给http请求本机IP的定位接口，接口返回后会直接调用之
     */
    object SelfLocationCallback : (CityBean?) -> Unit {
        /**
         * As a singleton object it holds no reference to the activity and writes only to AppConfig
         * and LocationCache. It takes the first entry's id, converts it to Long and looks it up in
         * the local table; the match's location fields become the default city.
         */
        override fun invoke(ipCallbackBean: CityBean?) {
            Log.i("SplashLog", "自我定位->" + ipCallbackBean)
            ipCallbackBean?.location?.let {
                // The outer let already rules out a null list; this check adds the empty-list
                // case.
                if (ipCallbackBean?.location != null && ipCallbackBean?.location!!.size > 0) {
                    /**
                     如果定位不为空 数组可以默认只有一个值 即用户的本机定位
                     */
                    // A city missing from the table changes nothing.
                    var hfLocation = DBHelp.searchCityById(ipCallbackBean?.location!![0].id.toLong()) ?: return
                    //作为默认定位
                    AppConfig.defaultCityCode = hfLocation.location.locationId
                    AppConfig.defaultCityName = hfLocation.location.city
                    // Follows the same head-replacement rule as onLocationChanged: the cached
                    // first entry is added, kept or replaced, and the rest stay.
                    var cacheLocationIds = LocationCache.locationIds
                    //先判断缓存的地方是否和此地方一致，若不一致，删除缓存的位置，加入新位置
                    if (cacheLocationIds.size == 0) {
                        Log.i("SplashLog", "没缓存过，缓存之")
                        cacheLocationIds.add(0, hfLocation.location.locationId)
                    } else {
                        if (cacheLocationIds.get(0) == hfLocation.location.locationId) {
                            Log.i("SplashLog", "当前定位缓存已存")
                        } else {
                            Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                            cacheLocationIds.removeAt(0)
                            cacheLocationIds.add(0, hfLocation.location.locationId)
                        }
                    }
                    //更新缓存
                    LocationCache.locationIds = cacheLocationIds

                } else {
                    //定位为空 或者数组长度为0 不动作
                }

            }

        }
    }

    /**
     * Acts only after an onStop. The first onResume after onCreate finds stopped false and does
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        if (stopped) {
            stopped = false

            if (stepPending) {
                Log.i("SplashLog", "回到启动页 继续执行之前因为退出启动页中断的步骤")
                // The flag is cleared before the replay, so a step that is deferred again can set
                // it anew.
                stepPending = false
                runNextStep()
            }
        }
    }

    /**
     * Only flags the pause; the progress animation and the location request are not stopped here,
     * and any runNextStep call made meanwhile waits until onResume.
     */
    override fun onStop() {
        super.onStop()
        Log.i("SplashLog", "onStop")
        stopped = true
    }
}
