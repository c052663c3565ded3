/*
 * Turns the binder returned by the Samsung device-id bind request into a DeviceIdInterface on the
 * shared DeviceIdSession, then releases the latch that DeviceIdProvider.init waits on. A local
 * DeviceIdInterface is used directly; otherwise calls go through a DeviceIdProxy. The latch is
 * counted down both after success and after a throw, and a disconnect clears the service.
 */
package oaid.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.CountDownLatch;

/**
 * DeviceId 服务连接回调
 */
public final class DeviceIdConnection implements ServiceConnection {

    public DeviceIdSession session;

    public DeviceIdConnection(DeviceIdSession session) {
        this.session = session;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        try {
            DeviceIdInterface anInterface;
            if (service == null) {
                anInterface = null;
            } else {
                IInterface queryLocalInterface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");

                // A binder from another process has no local interface, so its calls are
                // marshalled by the proxy.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdInterface)) {
                    anInterface = new DeviceIdProxy(service);
                } else {
                    anInterface = (DeviceIdInterface) queryLocalInterface;
                }
            }
            session.service = anInterface;
        } catch (Throwable th) {
            // Counting down on failure wakes the waiting init at once rather than after its
            // timeout.
            CountDownLatch countDownLatch = session.connectedLatch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            return;
        }

        CountDownLatch countDownLatch = session.connectedLatch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // A cleared service makes isLimited return false, and fetchDeviceId then skips the remote
        // call.
        session.service = null;
    }
}
