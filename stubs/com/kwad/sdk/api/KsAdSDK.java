// Stand-in for the Kuaishou content SDK entry (com.kwad.sdk.api.KsAdSDK, not served by any registry): hands out the
// loader of content pages.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
