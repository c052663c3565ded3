package oaid.samsung;

import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.ids.IdService;

/**
 * DeviceId 会话管理
 */
public final class DeviceIdSession {

    public DeviceIdInterface service = null;
    public IdService callback;
    public ServiceConnection connection;
    public CountDownLatch connectedLatch = new CountDownLatch(1);

    public DeviceIdSession() {
        connection = new DeviceIdConnection(this);
    }

    /**
     * connected is true only when a service binding was obtained; exactly one callback fires, with null or
     * empty ids reported as failure.
     */
    public final void fetchDeviceId(boolean connected) {
        try {
            String deviceId = null;

            if (connected) {
                try {
                    if (service != null) {
                        deviceId = service.getDeviceId();
                    }
                } catch (RemoteException unused) {
                }
            }

            if (!TextUtils.isEmpty(deviceId)) {
                callback.onOaidReceived(deviceId);
            } else {
                callback.onError();
            }
        } catch (Throwable th) {
        }
    }
}
