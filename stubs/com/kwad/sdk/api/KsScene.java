// Stand-in for the Kuaishou content SDK scene (com.kwad.sdk.api.KsScene, not served by any registry): the ad
// position a content page is loaded for.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
