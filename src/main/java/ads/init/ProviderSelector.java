/*
 * Picks a vendor-specific id supplier on a background thread. It first checks that the current
 * process is the app's main process, and returns silently if not. It then creates the latch on
 * Android Q and above and makes the callback the initializer's listener, so every later result
 * reaches NamespaceCallback. It checks manufacturer, brand, display string and system properties
 * in a fixed order, and the first match wins. With no match it reports failure. A supplier whose
 * isLimited is false gets the shared loader as its callback. A limited supplier's support is
 * reported at once.
 */
package ads.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.mobile.ads.core.common.device.MeizuIdProvider;
import id.binder.did.AsusIdSource;
import oaid.heytap.OpenIdProvider;
import app.ids.huawei.HwIdProvider;
import id.binder.msa.MsaIdSource;
import app.ids.provider.ProviderIdSupplier;
import id.reflect.ReflectIdSource;
import oaid.samsung.DeviceIdProvider;
import id.provider.ProviderIdSource;
import app.ids.zui.ZuiIdProvider;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class ProviderSelector implements Runnable {

    public AdInitializer initializer;
    public Context context;
    public OuidCallback callback;

    @Override
    public final void run() {
        try {
            // The process name is read from /proc; for pid 1234 the path is "/proc/1234/cmdline".
            final String packageName = this.context.getPackageName();
            final int pid = android.os.Process.myPid();
            String processName = null;
            try {
                processName = MeizuIdProvider.readFile(String.format("/proc/%d/cmdline", Integer.valueOf(pid)));
                if (!TextUtils.isEmpty(processName)) {
                    // trim also removes the trailing NUL bytes of cmdline, since they are below
                    // U+0020, so the name can equal the package name.
                    processName = processName.trim();
                }
            } catch (Throwable t) {
            }
            // Only the main process selects a supplier
            if (!packageName.equals(processName)) {
                return;
            }
            // The latch is only needed from Android Q on; elsewhere it stays null and countDown is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.initializer.latch = new CountDownLatch(1);
            }
            // Set before any supplier is chosen, so even the failure results below go through
            // NamespaceCallback.
            this.initializer.listener = this.callback;
            final String manufacturer = Build.MANUFACTURER;
            // Pick the vendor-specific id supplier from manufacturer, brand and system properties
            if (manufacturer.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("ZUK")
                    || manufacturer.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                this.initializer.provider = new ZuiIdProvider(this.context, InitHolder.loader);
            } else if (manufacturer.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                this.initializer.provider = new MeizuIdProvider(this.context);
            } else if (manufacturer.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA")) {
                this.initializer.provider = new ProviderIdSupplier(this.context);
            } else if (manufacturer.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI") || Build.BRAND.equalsIgnoreCase("MEITU")
                    || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.miui.ui.version.name", ""))
                    || manufacturer.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                this.initializer.provider = new ReflectIdSource(this.context);
            } else if (manufacturer.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                this.initializer.provider = new DeviceIdProvider(this.context, InitHolder.loader);
            } else if (manufacturer.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("IQOO")
                    || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.vivo.os.version", ""))) {
                this.initializer.provider = new ProviderIdSource(this.context);
                Objects.requireNonNull(this.initializer.provider);
            } else if (manufacturer.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) {
                this.initializer.provider = new AsusIdSource(this.context, InitHolder.loader);
            } else if (manufacturer.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")
                    || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.build.version.emui", ""))) {
                this.initializer.provider = new HwIdProvider(this.context, InitHolder.loader);
            } else if (manufacturer.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("REALME")
                    || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.build.version.opporom", ""))
                    || manufacturer.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                this.initializer.provider = new OpenIdProvider(this.context, InitHolder.loader);
            } else if (manufacturer.equalsIgnoreCase("ZTE") || Build.BRAND.equalsIgnoreCase("ZTE")
                    || manufacturer.equalsIgnoreCase("FREEMEOS") || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.build.freeme.label", ""))
                    || manufacturer.equalsIgnoreCase("SSUI") || !TextUtils.isEmpty(NamespaceCallback.getSystemProperty("ro.ssui.product", ""))) {
                this.initializer.provider = new MsaIdSource(this.context, InitHolder.loader);
            }
            // No branch matched, so failure is reported at once.
            if (this.initializer.provider == null) {
                this.initializer.onResult(false, null);
                return;
            }
            // A supplier that is not limited gets the shared loader and reports on its own; this
            // thread reports nothing further.
            if (!this.initializer.provider.isLimited()) {
                this.initializer.provider.init(InitHolder.loader);
                return;
            }
            // A limited supplier is reported directly: failure if isSupported is false, otherwise
            // success with the supplier itself.
            if (!this.initializer.provider.isSupported()) {
                this.initializer.onResult(false, null);
                return;
            }
            this.initializer.onResult(true, this.initializer.provider);
        } catch (Throwable t) {
        }
    }

    public ProviderSelector(AdInitializer initializer, Context context, OuidCallback callback) {
        this.initializer = initializer;
        this.context = context;
        this.callback = callback;
    }
}
