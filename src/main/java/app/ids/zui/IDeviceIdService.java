/*
 * Interface for reading a device id from a bound service.
 */
package app.ids.zui;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 设备服务
 */
public interface IDeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;

}
