/*
 * Robolectric tests of AdInitializer's one-time device-id lookup. Each test starts from a reset
 * initializer, picks a vendor path by setting the manufacturer, and wires a fake id service or
 * provider into the shadow application. It then runs init, waits for the worker threads and checks
 * the chosen provider, the latch, AdInitializer.namespace and the id stored in the loader's
 * preferences. The nested classes are those fakes; the last test calls vendor sources directly
 * without the initializer.
 */
package ads.init

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.provider.Settings
import app.ids.huawei.HwIdProvider
import app.ids.huawei.OaidServiceStub
import app.ids.zui.DeviceIdServiceStub
import id.binder.msa.MsaConnectionHolder
import id.binder.msa.MsaIdConnection
import id.binder.msa.MsaIdSource
import id.binder.msa.MsaIdStub
import id.provider.IdProviderHelper
import id.provider.ProviderIdSource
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers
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
            // attachInterface under the service's descriptor makes queryLocalInterface return this
            // object, so the client code receives it in-process instead of as a proxy.
            attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        }

        override fun getOaid() = id

        override fun asBinder() = this
    }

    /**
     * Fake for the com.zui.deviceidservice binder that returns a fixed device id, attached under
     * its descriptor in the same way.
     */
    private class ZuiService(private val id: String) : DeviceIdServiceStub() {
        init {
            attachInterface(this, "com.zui.deviceidservice.IDeviceidInterface")
        }

        override fun getDeviceId() = id

        override fun asBinder() = this
    }

    /** A bound MSA service whose id call fails, as when its process has died. */
    private class DeadMsaService : MsaIdStub() {
        init {
            attachInterface(this, "com.bun.lib.MsaIdInterface")
        }

        override fun getId(): String = throw RemoteException("dead")

        override fun asBinder() = this
    }

    /** The vendor id provider: answers each id path with its last segment. */
    class VendorIdProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a one-row cursor with a single "value" column, so a caller that reads that
         * column gets the queried path's last segment.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // ProviderSelector only looks up in the app's main process, whose /proc/<pid>/cmdline is the package name:
        // a child process named so stands for it.
        mainProcess = ProcessBuilder("bash", "-c", "exec -a \"$0\" cat", app.packageName).start()
        // The child's cmdline file exists once the process runs; the wait ends when the file holds
        // the package name followed by the NUL that ends argv[0].
        val cmdline = File("/proc/${mainProcess.pid()}/cmdline")
        waitUntil { cmdline.exists() && cmdline.readText() == app.packageName + "\u0000" }
        // Makes Process.myPid() report the child's pid, so reading /proc/<pid>/cmdline for this
        // process yields the package name.
        ShadowProcess.setPid(mainProcess.pid().toInt())
        // WeatherApp.onCreate has already used up this process's one init: start from a fresh process.
        AdInitializer.started.set(false)
        // Set to a known value so each test can tell whether init overwrote it with an id.
        AdInitializer.namespace = "KWE_NS"
        // A fresh AdInitializer for each test, so provider and latch are not carried over from an
        // earlier test.
        InitHolder.loader = AdInitializer(0)
    }

    @After
    fun tearDown() {
        mainProcess.destroy()
    }

    private fun initAndWait() {
        InitHolder.loader.init(app)
        // Blocks until each thread named "adsence-dfp" ends, waiting at most 5 s per thread, so
        // the assertions see that work's results. Only threads alive at this moment are joined.
        Thread.getAllStackTraces().keys.filter { it.name == "adsence-dfp" }.forEach { it.join(5000) }
    }

    /**
     * Null when nothing was stored under "oaid".
     */
    private fun savedId() = InitHolder.loader.settings.preferences.getString("oaid", null)

    @Test
    fun withoutVendorFailureIsHeardAndNothingSaved() {
        initAndWait()
        // With the default manufacturer no provider is chosen, yet the latch is still counted down
        // to zero.
        assertNull(InitHolder.loader.provider)
        assertEquals(0L, InitHolder.loader.latch.count)
        assertEquals("KWE_NS", AdInitializer.namespace)
        assertNull(savedId())
    }

    @Test
    fun boundHuaweiServiceIdIsKeptAndSavedOnce() {
        ShadowBuild.setManufacturer("HUAWEI")
        val shadowApp = shadowOf(app)
        // Makes bindService deliver onServiceConnected at once, so the stub registered below is
        // connected during init.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true)
        shadowApp.setComponentNameAndServiceForBindService(ComponentName("com.huawei.hwid", "OaidService"), HwOaidService("hw-oaid-1"))
        initAndWait()
        assertEquals("hw-oaid-1", AdInitializer.namespace)
        assertEquals("hw-oaid-1", savedId())
        // Exactly one unbound connection: the service is released after its id is read.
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
        // The provider is still chosen by manufacturer; only the connection fails to arrive.
        assertTrue(InitHolder.loader.provider is DeviceIdProvider)
        // Running out of time also brings the latch to zero and leaves the namespace and the
        // stored id untouched.
        assertEquals(0L, InitHolder.loader.latch.count)
        assertEquals("KWE_NS", AdInitializer.namespace)
        assertNull(savedId())
    }

    @Test
    fun zuiServiceIsUnboundAfterItsId() {
        ShadowBuild.setManufacturer("LENOVO")
        val shadowApp = shadowOf(app)
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true)
        shadowApp.setComponentNameAndServiceForBindService(ComponentName("com.zui.deviceidservice", "DeviceidService"), ZuiService("zui-1"))
        initAndWait()
        assertEquals("zui-1", savedId())
        assertEquals(1, shadowApp.unboundServiceConnections.size)
    }

    @Test
    fun msaCallThatFailsEndsInFailureAndSupportNeedsNoInit() {
        // 尚未 init：用自己的上下文看服务包是否装了
        MsaConnectionHolder.connection = MsaIdConnection()
        // Registering a package named com.mdid.msa is enough for isSupported to return true, here
        // with null as the second constructor argument.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.mdid.msa" })
        assertTrue(MsaIdSource(app, null).isSupported)

        ShadowBuild.setManufacturer("ZTE")
        val shadowApp = shadowOf(app)
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true)
        // Binding succeeds, but the service's getId throws, so only the id call fails.
        shadowApp.setComponentNameAndServiceForBindService(ComponentName("com.mdid.msa", "MsaIdService"), DeadMsaService())
        initAndWait()
        assertTrue(InitHolder.loader.provider is MsaIdSource)
        assertEquals(0L, InitHolder.loader.latch.count)
        assertNull(savedId())
    }

    @Test
    fun vendorSourcesAnswerOnceAndAskForTheAppsIds() {
        // 系统设置里已有 id、服务绑不上：只报一次成功
        Settings.Global.putString(app.contentResolver, "pps_oaid", "hw-set")
        // Binding to this action now fails, leaving the settings value as the only source of an
        // id.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE")
        val huawei = mutableListOf<Boolean>()
        // HwIdProvider takes its listener in the constructor, and init is passed null. The list
        // records every report, so listOf(true) means exactly one report.
        HwIdProvider(app) { ok, _ -> huawei += ok }.init(null)
        assertEquals(listOf(true), huawei)

        // SDK 28 以下只报一次失败
        val vivo = mutableListOf<Boolean>()
        val sdk = Build.VERSION.SDK_INT
        // O_MR1 is API level 27.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        try {
            ProviderIdSource(app).init { ok, _ -> vivo += ok }
        } finally {
            // Restored even if init throws, so later tests run at the real SDK level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals(listOf(false), vivo)

        // VAID、AAID 按包名查
        Robolectric.buildContentProvider(VendorIdProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.vivo.vms.IdProvider" })
        // With the fake provider registered under that authority, each id path ending in
        // "VAID_<package>" or "AAID_<package>" comes back as that text, so kind 1 asks for VAID
        // and kind 2 for AAID.
        assertEquals("VAID_${app.packageName}", IdProviderHelper.queryId(app, 1, app.packageName))
        assertEquals("AAID_${app.packageName}", IdProviderHelper.queryId(app, 2, app.packageName))
    }
}
