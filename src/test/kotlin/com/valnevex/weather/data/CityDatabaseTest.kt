package com.valnevex.weather.data

import com.valnevex.weather.location.model.DBHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CityDatabaseTest {

    @Before
    fun openDatabase() {
        // 每个测试的应用目录是新的：库在第一次打开时建成，城市行从 assets 的数据文件载入
        DBHelp.initDb(RuntimeEnvironment.getApplication())
    }

    @Test
    fun splashLookupsFindTheCityByCodeByDistrictNameAndById() {
        assertEquals(101270101L, DBHelp.queryByCityCode("510100")!!.locationId)
        assertNull(DBHelp.queryByCityCode("999999"))
        // 区名去掉最后一字后查到唯一一行
        assertEquals(listOf(101280107L), DBHelp.queryCity("越秀")!!.map { it.locationId })
        // 两省都有“朝阳”：启动页再比较 adm1 与省份
        assertEquals(
            listOf("北京市" to 101010300L, "辽宁省" to 101071201L),
            DBHelp.queryCity("朝阳")!!.map { it.adm1 to it.locationId }.sortedBy { it.first }
        )
        assertEquals("成都", DBHelp.searchCityById(101270101L).location.city)
        assertEquals(listOf("浦东新区", "浦口"), DBHelp.queryByKey("浦").map { it.location.city }.sorted())
    }

    @Test
    fun pickerListsProvincesCitiesAndDistrictsAndReopeningAddsNoRows() {
        val provinces = DBHelp.queryProvinces().map { it.location.adm1 }
        assertEquals(setOf("北京市", "上海市", "四川省", "广东省", "浙江省", "江苏省", "辽宁省", "湖北省"), provinces.toSet())
        assertEquals(8, provinces.size)
        assertEquals(listOf("成都", "绵阳"), DBHelp.queryShiUnderSheng("四川省").map { it.location.adm2 }.sorted())
        assertEquals(
            listOf("双流", "成都", "新都", "温江", "龙泉驿").sorted(),
            DBHelp.queryXianUnderShi("成都").map { it.location.city }.sorted()
        )
        // 直辖市：省下直接是区，各行的 adm2 就是市名
        val beijing = DBHelp.queryXianUnderZhiXiaShi("北京市").map { it.location }
        assertEquals(setOf("北京"), beijing.map { it.adm2 }.toSet())
        assertEquals(listOf("丰台", "北京", "朝阳", "海淀", "通州").sorted(), beijing.map { it.city }.sorted())

        DBHelp.initDb(RuntimeEnvironment.getApplication())
        assertEquals(5, DBHelp.queryXianUnderZhiXiaShi("北京市").size)
    }
}
