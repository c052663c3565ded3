// Stand-in for the Kuaishou ad SDK's ReportAction (an ad event to report), as app.text.StringHelper builds it.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

public class ReportAction {

    public ReportAction(long actionType, AdTemplate adTemplate) {
    }
}
