// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationManager, not served by any
// registry): there is no device fix here, so a request answers with an error; only a test's own
// setTestLocation gives it a location.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static final int ERROR_NO_FIX = 404;
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static TencentLocation testLocation;

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** For tests: the location the next requests answer with; null brings back the error answer. */
    public static void setTestLocation(TencentLocation location) {
        testLocation = location;
    }

    /** Answers once on the given looper; returns 0 (the request was accepted). */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        TencentLocation location = testLocation;
        new Handler(looper).post(() -> {
            if (location != null) {
                listener.onLocationChanged(location, 0, "");
            } else {
                listener.onLocationChanged(null, ERROR_NO_FIX, "no location fix");
            }
        });
        return 0;
    }
}
