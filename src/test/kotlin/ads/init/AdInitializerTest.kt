package ads.init

import android.content.ComponentName
import app.ids.huawei.OaidServiceStub
import oaid.samsung.DeviceIdProvider
import oaid.samsung.DeviceIdSession
import oaid.samsung.SessionHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowProcess
import testutil.waitUntil
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class AdInitializerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var mainProcess: Process

    /** The device's Huawei id service, answering in-process through the project's stub type. */
    private class HwOaidService(private val id: String) : OaidServiceStub() {
        init {
            attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        }

        override fun getOaid() = id

        override fun asBinder() = this
    }

    @Before
    fun setUp() {
        // ProviderSelector only looks up in the app's main process, whose /proc/<pid>/cmdline is the package name:
        // a child process named so stands for it.
        mainProcess = ProcessBuilder("bash", "-c", "exec -a \"$0\" cat", app.packageName).start()
        val cmdline = File("/proc/${mainProcess.pid()}/cmdline")
        waitUntil { cmdline.exists() && cmdline.readText() == app.packageName + "\u0000" }
        ShadowProcess.setPid(mainProcess.pid().toInt())
        // WeatherApp.onCreate has already used up this process's one init: start from a fresh process.
        AdInitializer.started.set(false)
        AdInitializer.namespace = "KWE_NS"
        InitHolder.loader = AdInitializer(0)
    }

    @After
    fun tearDown() {
        mainProcess.destroy()
    }

    private fun initAndWait() {
        InitHolder.loader.init(app)
        Thread.getAllStackTraces().keys.filter { it.name == "adsence-dfp" }.forEach { it.join(5000) }
    }

    private fun savedId() = InitHolder.loader.settings.preferences.getString("oaid", null)

    @Test
    fun withoutVendorFailureIsHeardAndNothingSaved() {
        initAndWait()
        assertNull(InitHolder.loader.provider)
        assertEquals(0L, InitHolder.loader.latch.count)
        assertEquals("KWE_NS", AdInitializer.namespace)
        assertNull(savedId())
    }

    @Test
    fun boundHuaweiServiceIdIsKeptAndSavedOnce() {
        ShadowBuild.setManufacturer("HUAWEI")
        val shadowApp = shadowOf(app)
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true)
        shadowApp.setComponentNameAndServiceForBindService(ComponentName("com.huawei.hwid", "OaidService"), HwOaidService("hw-oaid-1"))
        initAndWait()
        assertEquals("hw-oaid-1", AdInitializer.namespace)
        assertEquals("hw-oaid-1", savedId())
        assertEquals(1, shadowApp.unboundServiceConnections.size)

        // A second init in the same process looks nothing up.
        shadowApp.setComponentNameAndServiceForBindService(ComponentName("com.huawei.hwid", "OaidService"), HwOaidService("hw-oaid-2"))
        initAndWait()
        assertTrue(shadowApp.boundServiceConnections.isEmpty())
        assertEquals("hw-oaid-1", AdInitializer.namespace)
        assertEquals("hw-oaid-1", savedId())
    }

    @Test
    fun serviceThatNeverConnectsEndsInFailure() {
        ShadowBuild.setManufacturer("SAMSUNG")
        // Robolectric posts onServiceConnected to the main looper, which is not idled here, so the service never
        // connects; a spent latch stands for the supplier's 10-second wait running out.
        SessionHolder.session = DeviceIdSession().apply { connectedLatch = CountDownLatch(0) }
        initAndWait()
        assertTrue(InitHolder.loader.provider is DeviceIdProvider)
        assertEquals(0L, InitHolder.loader.latch.count)
        assertEquals("KWE_NS", AdInitializer.namespace)
        assertNull(savedId())
    }
}
