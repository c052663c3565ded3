/*
 * Checks that the city database loads its rows only when it is first created, so opening it again
 * keeps five counties under Beijing rather than adding them a second time.
 */
package com.valnevex.weather.data

import com.valnevex.weather.location.model.DBHelp
import org.junit.Assert.assertEquals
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
    fun rowsAreLoadedOnlyWhenTheDatabaseIsFirstMade() {
        assertEquals(5, DBHelp.queryXianUnderZhiXiaShi("北京市").size)
        // A second open on the existing database. Any repeated load would push the count above
        // five.
        DBHelp.initDb(RuntimeEnvironment.getApplication())
        assertEquals(5, DBHelp.queryXianUnderZhiXiaShi("北京市").size)
    }
}
