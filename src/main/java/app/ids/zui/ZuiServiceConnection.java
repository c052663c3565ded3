/*
 * Converts the connected binder to an IDeviceIdService for ZuiConnector and releases the
 * connector's latch in finally, so its constructor stops waiting.
 */
package app.ids.zui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class ZuiServiceConnection implements ServiceConnection {

    /**
     * 设备id服务连接器
     */
    public ZuiConnector connector;


    public ZuiServiceConnection(ZuiConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            IDeviceIdService service;
            if (iBinder == null) {
                service = null;
            } else {
                // A same-process binder yields the local object; a remote one is wrapped in
                // DeviceIdServiceProxy.
                IInterface localInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (localInterface != null && localInterface instanceof IDeviceIdService) {
                    service = (IDeviceIdService) localInterface;
                } else {
                    service = new DeviceIdServiceProxy(iBinder);
                }
            }
            // A null binder leaves any earlier service in place rather than clearing it.
            if (service != null) {
                this.connector.service = service;
            }
        } catch (Throwable ignore) {
        } finally {
            if (this.connector.latch != null) {
                this.connector.latch.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Dropping the reference makes a later fetch report an error instead of calling a dead
        // binder.
        this.connector.service = null;
    }

}
