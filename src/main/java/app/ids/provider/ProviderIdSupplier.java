/*
 * Reads support status and the oaid from a content provider at ProviderClient.URI. It calls the
 * provider's isSupport and getOAID methods, acquiring a fresh unstable client for each query. init
 * does no setup of its own: it queries support synchronously and reports it with this supplier.
 * Neither query caches its result, and any failure yields false or an empty string.
 */
package app.ids.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import ads.init.OuidCallback;
import app.ids.IdSupplier;

public final class ProviderIdSupplier implements IdSupplier {

    public Context context;

    public ProviderIdSupplier(final Context context) {
        this.context = context;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void init(final OuidCallback callback) {
        try {
            if (callback != null) {
                // Passes this supplier even when unsupported, so the callback receives a non-null
                // supplier either way.
                callback.onResult(this.isSupported(), this);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final boolean isSupported() {
        ProviderClient providerClient = ProviderClient.getInstance(this.context);
        ContentProviderClient client = null;
        try {
            // An unstable client keeps this process from being tied to the provider process if
            // that process dies.
            client = providerClient.context.getContentResolver().acquireUnstableContentProviderClient(ProviderClient.URI);
            Bundle bundle = client.call("isSupport", null, null);
            // Only code 0 counts as an answer; in that case a missing issupport key defaults to
            // true.
            if (bundle.getInt("code", -1) == 0) {
                return bundle.getBoolean("issupport", true);
            }
        } catch (Throwable ignore) {
        } finally {
            if (client != null) {
                // close exists from API 24; older releases need release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
        return false;
    }

    @Override
    public final String getOaid() {
        String oaid;
        ProviderClient providerClient = ProviderClient.getInstance(this.context);
        ContentProviderClient client = null;

        try {
            client = providerClient.context.getContentResolver().acquireUnstableContentProviderClient(ProviderClient.URI);
            Bundle bundle = client.call("getOAID", null, null);

            if (bundle != null && bundle.getInt("code", -1) == 0) {
                oaid = bundle.getString("id");
            } else {
                oaid = "";
            }
        } catch (Throwable ignore) {
            oaid = "";
        } finally {
            if (client != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }

        // A null id from a code-0 bundle also becomes an empty string.
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

}
