// Stand-in for the Kuaishou ad SDK's AdTemplate (one served ad), as app.text.StringHelper passes it on.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
}
