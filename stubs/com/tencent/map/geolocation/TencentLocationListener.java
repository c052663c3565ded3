// Stand-in for the Tencent location SDK's callback (com.tencent.map.geolocation.TencentLocationListener, not served
// by any registry). error 0 means a fix; any other value comes with a reason and a null location.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
