/*
 * Finds a device advertising id once per process and passes the result on. The first init call on
 * any instance sets the shared started flag, creates the OaidStore, and starts a named thread
 * running ProviderSelector with a NamespaceCallback bound to this instance. From that thread
 * ProviderSelector fills in latch, listener and provider. onResult forwards each result to
 * listener. Throwables raised here or by the listener are swallowed, so callers see no errors.
 */
package ads.init;

import android.content.Context;

import sdk.mobile.ads.core.common.storage.OaidStore;
import app.ids.IdSupplier;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdInitializer implements OuidCallback {
    // Placeholder value until a real id has been read
    public static String namespace;
    /**
     * Created by ProviderSelector only on Android Q and above and counted down once by
     * NamespaceCallback; it stays null on older versions.
     */
    public CountDownLatch latch = null;
    /**
     * Static, so it is shared by all instances; once set it is never reset, so later init calls do
     * nothing even after a failure.
     */
    public static AtomicBoolean started;
    /**
     * Set by ProviderSelector to the NamespaceCallback before any supplier reports; while it is
     * null, onResult drops the result.
     */
    public OuidCallback listener;
    public IdSupplier provider = null;
    public Context context;
    public OaidStore settings;

    static {
        // Starts with the prefix that NamespaceCallback refuses to save, so nothing is stored
        // until a real id replaces it.
        AdInitializer.namespace = "KWE_NS";
        AdInitializer.started = new AtomicBoolean(false);
    }

    public AdInitializer(final byte b) {
    }

    @Override
    public final void onResult(final boolean success, final IdSupplier idSupplier) {
        try {
            if (this.listener != null) {
                this.listener.onResult(success, idSupplier);
            }
        } catch (Throwable t) {
        }
    }

    public final void init(final Context context) {
        try {
            final NamespaceCallback namespaceCallback = new NamespaceCallback(this);
            try {
                // compareAndSet lets exactly one caller through, even when several threads call
                // init at once.
                if (AdInitializer.started.compareAndSet(false, true)) {
                    // An earlier context is kept; only the first non-null one is stored.
                    if (this.context == null) {
                        this.context = context;
                    }
                    // Must exist before NamespaceCallback runs, because its save step reads
                    // loader.settings.
                    this.settings = new OaidStore(this.context);
                    final ProviderSelector providerSelector = new ProviderSelector(this, context, namespaceCallback);
                    final Thread thread = new Thread(providerSelector);
                    thread.setName("adsence-dfp");
                    thread.start();
                }
            } catch (Throwable t) {
                this.onResult(false, null);
            }
        } catch (Throwable t2) {
        }
    }
}
