/*
 * Shows today's weather details and life indices for the current city from weather JSON cached in
 * MMKV. onCreate parses that JSON once with Gson. It fills a two-column grid of six detail items
 * from the first daily forecast, and adds one tab for each index of the listed types while
 * collecting those indices in indexList. The first collected index is shown through
 * showIndexDetail along with a fixed tip. Tab selection is handed to IndicesTabListener, which
 * receives the activity. The observation time is formatted into the update label.
 */
package com.valnevex.weather.home.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.activity.BaseActivity
import app.config2.AppConfig
import weather.icon.CoroutineHelper
import app.ui.baidu.DayDetAdapter
import app.ui.click.IndicesDetClickListener
import app.ui.click.IndicesTabListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lotus.words.horn.R
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.DayDetBean
import com.valnevex.weather.http.entity.weather.WeatheBean

/**
 * 生活指数详情页
 */
class IndicesDetActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_indices_det

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Backing list handed to DayDetAdapter; after changing it, notifyDataSetChanged must be called
     * for the grid to redraw.
     */
    private val dayDetails = mutableListOf<DayDetBean>()


    private var adapter: DayDetAdapter? = null

    /**
     * Indices in the order their tabs were added, so position i here matches tab i.
     */
    private val indexList = mutableListOf<DailyX>()

    /**
     * Each of these getters runs findViewById on every access; nothing is cached.
     */
    private val recycler_view2 get() = findViewById<RecyclerView>(R.id.recycler_view2)
    private val tab_indicies get() = findViewById<TabLayout>(R.id.tab_indicies)
    private val tv_weather get() = findViewById<TextView>(R.id.tv_weather)
    private val tv_life get() = findViewById<TextView>(R.id.tv_life)
    private val tv_time get() = findViewById<TextView>(R.id.tv_time)
    private val tv_indices get() = findViewById<TextView>(R.id.tv_indices)
    private val tv_indices_desc get() = findViewById<TextView>(R.id.tv_indices_desc)
    private val iv_back get() = findViewById<ImageView>(R.id.iv_back)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDelegate().setStatusBarColor(Color.parseColor("#5C76FF"))

        // Two columns lay the six detail items out as three rows.
        recycler_view2.layoutManager = GridLayoutManager(this, 2)
        adapter = DayDetAdapter(dayDetails)
        recycler_view2.adapter = adapter
        val gson = Gson()


        // Weather JSON is read from the shared "weather" MMKV store keyed by the current city
        // code; a missing entry makes weatherStr null and Gson returns null, so the page stays
        // empty.
        val weatherStr =
            MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE).decodeString(
                AppConfig.cityCode.toString()
            )
        // A null string makes Gson return null, so bean is null and every chain below skips its
        // block.
        val bean = gson.fromJson(weatherStr, WeatheBean::class.java)
        dayDetails.clear()
        // Only the first daily entry is used, and a present daily list must hold at least one
        // entry for get(0) to succeed.
        bean?.days?.dat?.daily?.get(0)?.let {
            // Each value is joined to its unit by string concatenation, e.g. windScaleDay "3"
            // gives "3级".
            dayDetails.add(DayDetBean(R.mipmap.ic_wind, it.windDirDay ?: "", it.windScaleDay + "级"))
            dayDetails.add(DayDetBean(R.mipmap.ic_humidity, "湿度", it.humidity + "%"))
            dayDetails.add(DayDetBean(R.mipmap.ic_precip, "降水量", it.precip + "毫米"))
            dayDetails.add(DayDetBean(R.mipmap.ic_vis, "能见度", it.vis + "公里"))
            dayDetails.add(DayDetBean(R.mipmap.ic_uv, "紫外线", it.uvIndex + "级"))
            dayDetails.add(DayDetBean(R.mipmap.ic_pressure, "气压", it.pressure + "hPa"))
            adapter?.notifyDataSetChanged()
            // E.g. textDay "晴", tempMin 20, tempMax 28, windDirDay "东南风", windScaleDay 3 give "晴
            // 20°~28° 东南风 3级".
            tv_weather.text =
                it.textDay + " " + it.tempMin + "°~" + it.tempMax + "° " + it.windDirDay + " " + it.windScaleDay + "级"
        }

        bean?.indices?.let {
            indexList.clear()
            // Inside this lambda it is the daily index entry, shadowing the outer indices object.
            it.dat?.daily?.forEach {
                // 只为类型 1、2、3、4、6、9 的指数添加标签
                if (!it.type.equals("1") &&
                    !it.type.equals("2") &&
                    !it.type.equals("3") &&
                    !it.type.equals("4") &&
                    !it.type.equals("6") &&
                    !it.type.equals("9")
                )
                    // Returns from this lambda only, skipping the current entry like continue; the
                    // rest of the list is still visited.
                    return@forEach
                val newTab = tab_indicies.newTab().apply {
                    text = it.name
                }
                tab_indicies.addTab(newTab)

                indexList.add(it)
            }
            // When no entry matches the allowed types, no detail text, tip or tab listener is set
            // and the page keeps its layout defaults.
            if (indexList.isNotEmpty()) {
                indexList[0].name?.let { name ->
                    showIndexDetail(name)
                }
                // The tip shown is always lifeTips[0], whichever index is displayed.
                tv_life.text = lifeTips[DEFAULT_INDEX]
                tab_indicies.addOnTabSelectedListener(IndicesTabListener(this@IndicesDetActivity))
            }
        }
        // A null bean or missing field yields a null time, which is still passed to formatObsTime
        // and followed by "更新".
        val time = bean?.now?.dat?.now?.obsTime
        tv_time.text = CoroutineHelper.formatObsTime(time) + "更新"

        iv_back.setOnClickListener(IndicesDetClickListener(this))

    }

    /**
     * Shows the first index whose name equals indexName; this[0] throws when nothing matches, so
     * the name must be one taken from indexList.
     */
    fun showIndexDetail(indexName: String) {
        indexList.filter { it.name.equals(indexName) }.apply {
            tv_indices.text = this[0].name + "·" + this[0].category
            tv_indices_desc.text = this[0].text.toString()
        }
    }


    /**
     * Six fixed tip texts; only the entry at DEFAULT_INDEX is read in this class.
     */
    val lifeTips = listOf(
        "午睡的5大好处：1、修复大脑神经，提高应变和记忆力；2、促进泪液分泌，有效“养”眼；3、修复身体免疫功能，增强体质；4、促进细胞更新，修复皮肤；5、修复氧化损伤，延缓衰老。",
        "夏季游泳防晒技巧：1、阴凉处也需要防晒；2、下午4点后游泳更防晒；3、防晒品要选择PA+++；4、选择偏油性的防晒霜；5、阴天游泳更需要防晒；5、游泳后要立刻擦干，减少水滴反射紫外线。",
        "夏季空调使用往上还是往下吹？\n" +
                "夏季空调往上吹更好，空气循环，整体更凉爽；空调温度在26-28度最适宜；空调建议开2-3个小时即可。",
        "三伏天泡脚出汗多好吗？\n" +
                "三伏天泡脚出汗太多也不好，适当出汗，促进人体的血液循环。三伏天泡脚可以开不宜太低的空调泡脚，且泡完脚之后最好立即擦掉出的汗水。",
        "听说醋和这些一起吃会更好—— 醋+黑豆改善视力；醋+蜂蜜减腰修身；醋+温水改善皮肤；醋+洋葱降血糖。",
        "六种“瘦身佳品”中的极品水果：苹果、葡萄柚、番茄、菠萝、香蕉、奇异果。注意香蕉不要放在冰箱里。"
    )

}
