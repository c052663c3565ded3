/*
 * Keeps one lazily created instance that holds a Context, using double-checked locking on the
 * volatile field.
 */
package app.ids.provider;

import android.content.Context;
import android.net.Uri;

/**
 * Process-wide holder of the context used to reach the id content provider.
 */
public final class ProviderClient {

    /** id 提供者的地址 */
    public static final Uri URI = Uri.parse("content://cn.nubia.identity/identity");

    public static volatile ProviderClient instance;

    public Context context;

    public ProviderClient(final Context context) {
        this.context = context;
    }

    public static ProviderClient getInstance(final Context context) {
        // The first caller's context is kept; later calls return that same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (ProviderClient.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new ProviderClient(context);
                }
            }
        }
        return instance;
    }
}
