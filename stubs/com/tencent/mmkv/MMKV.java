// Stand-in for MMKV (com.tencent.mmkv): its native library does not load on the JVM. Each store id is a key-value
// store handed on to Android's SharedPreferences of the context given to initialize, looked up on every call so that a
// store kept in a static field follows the current application.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final String mmapId;

    private MMKV(String mmapId) {
        this.mmapId = mmapId;
    }

    /**
     * Returns nothing here; the real MMKV.initialize returns the root directory of its files.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The mode is not used: one store per id serves every caller here. */
    public static MMKV mmkvWithID(String mmapId, int mode) {
        return new MMKV(mmapId);
    }

    private SharedPreferences preferences() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(context) must be called first");
        }
        return appContext.getSharedPreferences("mmkv_" + mmapId, Context.MODE_PRIVATE);
    }

    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
