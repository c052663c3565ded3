package sdk.mobile.ads.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the advertising id found at start in the app's preferences.
 */
public final class OaidStore {

    public SharedPreferences preferences;

    public OaidStore(final Context context) {
        this.preferences = context.getSharedPreferences("oaid_store", Context.MODE_PRIVATE);
    }

    public final void save(final String oaid) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        this.preferences.edit().putString("oaid", oaid).apply();
    }
}
