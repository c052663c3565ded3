// Stand-in for the Tencent location SDK's request options (com.tencent.map.geolocation.TencentLocationRequest, not
// served by any registry); the caller passes null.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
}
