// Stand-in for the Kuaishou content SDK loader (com.kwad.sdk.api.KsLoadManager, not served by any registry): every
// scene gets a placeholder content page.
package com.kwad.sdk.api;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
