// Stand-in for the Kuaishou ad SDK's internal logger (com.kwad.sdk.core.c.a), as app.text.StringHelper calls it.
package com.kwad.sdk.core.c;

import android.util.Log;

public class a {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
