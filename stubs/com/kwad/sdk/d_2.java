// Stand-in for the Kuaishou ad SDK's internal device-id holder (com.kwad.sdk.d), as app.text.StringHelper calls it.
package com.kwad.sdk;

public class d_2 {

    /**
     * The device id; empty, as there is no ad service here.
     */
    public static String a() {
        return "";
    }
}
