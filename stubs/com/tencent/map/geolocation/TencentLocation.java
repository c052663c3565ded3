// Stand-in for the Tencent location SDK's fix (com.tencent.map.geolocation.TencentLocation, not served by any
// registry): the administrative place of a device location.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getCityCode();

    String getDistrict();

    String getProvince();
}
