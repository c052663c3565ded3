/*
 * Server-side base for IDeviceIdService, holding its getDeviceId transaction code.
 */
package app.ids.zui;

import android.os.Binder;

/**
 * 设备服务
 */
public abstract class DeviceIdServiceStub extends Binder implements IDeviceIdService {

    public static final int TRANSACTION_getDeviceId = 0;

}
