// Stand-in for the Kuaishou content SDK scene (com.kwad.sdk.api.KsScene, not served by any registry): the ad
// position a content page is loaded for.
package com.kwad.sdk.api;

public class KsScene {

    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
