// Stand-in for the Baidu ad SDK's XAdSDKFoundationFacade, with only the ad logger app.text.StringHelper uses.
package com.baidu.mobads.utils;

import android.util.Log;

public class XAdSDKFoundationFacade {

    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();

    private final AdLogger adLogger = new AdLogger();

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public AdLogger getAdLogger() {
        return adLogger;
    }

    public static class AdLogger {

        public void d(Throwable throwable) {
            Log.d("XAdSDKFoundationFacade", "", throwable);
        }
    }
}
