/*
 * Turns the binder returned by the OpenID bind request into an OpenIdInterface on the shared
 * OpenIdSession, then releases the latch that OpenIdProvider.init waits on. A local
 * OpenIdInterface is used as is; anything else is wrapped in an OpenIdProxy. The latch is counted
 * down whether storing the service succeeds or throws, and a disconnect clears the stored service.
 */
package oaid.heytap;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.CountDownLatch;

/**
 * OpenId 服务连接回调
 */
public final class OpenIdConnection implements ServiceConnection {

    public OpenIdSession session;

    public OpenIdConnection(OpenIdSession session) {
        this.session = session;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        try {
            OpenIdInterface anInterface;
            if (service == null) {
                anInterface = null;
            } else {
                IInterface queryLocalInterface = service.queryLocalInterface("com.heytap.openid.IOpenID");

                // A binder from another process yields no local interface, so its calls must be
                // marshalled through the proxy instead.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdInterface)) {
                    anInterface = new OpenIdProxy(service);
                } else {
                    anInterface = (OpenIdInterface) queryLocalInterface;
                }
            }
            session.service = anInterface;
        } catch (Throwable th) {
            // Counting down on failure too lets the waiting init wake at once instead of sitting
            // out its ten-second timeout.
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
        // With service cleared, a later fetchOuid(true) would fail on the null service and report
        // onError.
        session.service = null;
    }
}
