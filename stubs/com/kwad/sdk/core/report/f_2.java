// Stand-in for the Kuaishou ad SDK's internal reporter (com.kwad.sdk.core.report.f), as app.text.StringHelper calls it.
package com.kwad.sdk.core.report;

public class f_2 {

    /**
     * Reports nothing: there is no ad service here.
     */
    public static void a(ReportAction action) {
    }
}
