/*
 * Takes an id supplier's result and stores the OAID it returns. A non-empty OAID replaces
 * AdInitializer.namespace, and the shared loader's latch is released. The finally step then saves
 * a non-placeholder namespace through this loader's OaidStore and shuts the supplier down.
 * getSystemProperty reads Android system properties by reflection for ProviderSelector.
 */
package ads.init;

import android.text.TextUtils;

import app.ids.IdSupplier;

public class NamespaceCallback implements OuidCallback {

    public AdInitializer loader;

    @Override
    public final void onResult(final boolean success, final IdSupplier idSupplier) {
        try {
            if (success || idSupplier != null) {
                final String oaid = idSupplier.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    AdInitializer.namespace = oaid;
                }
            }
            // Uses the shared InitHolder.loader, not this.loader; the latch is null below Android
            // Q.
            if (InitHolder.loader.latch != null) {
                InitHolder.loader.latch.countDown();
            }
        } catch (Throwable t2) {
        } finally {
            // Runs even when reading the id throws, so saving and shutdown still happen.
            try {
                // Placeholder ids starting with "KWE" are not stored
                if (!TextUtils.isEmpty(AdInitializer.namespace) && !AdInitializer.namespace.startsWith("KWE")) {
                    this.loader.settings.save(AdInitializer.namespace);
                }
                if (idSupplier != null) {
                    idSupplier.shutdown();
                }
            } catch (Throwable t) {
            }
        }

    }

    public NamespaceCallback(AdInitializer loader) {
        this.loader = loader;
    }

    /**
     * Returns "" when the class or method can't be reached or the value is null; for example, a
     * property that isn't set, with default "", yields "".
     */
    public static String getSystemProperty(final String key, final String defaultValue) {
        Class<?> forName;
        Object invoke;
        try {
            forName = Class.forName("android.os.SystemProperties");
            // get is static, so the class object passed as receiver is ignored.
            invoke = forName.getMethod("get", String.class, String.class).invoke(forName, key, defaultValue);
        } catch (Exception ex) {
            invoke = null;
        }
        return (invoke == null) ? "" : ((String) invoke);
    }
}
