/*
 * Binds the Samsung device-id service and reports the id it returns to an outer OuidCallback. init
 * binds without first checking that the package is installed, waits up to ten seconds on the
 * session latch, and calls fetchDeviceId. The session then answers through onOaidReceived or
 * onError. init blocks its thread, so it must not run on the main thread, where the binding
 * callback is delivered.
 */
package oaid.samsung;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import app.ids.IdService;
import app.ids.IdSupplier;
import ads.init.OuidCallback;

/**
 * DeviceId 提供者实现
 */
public final class DeviceIdProvider implements IdSupplier, IdService {

    public Context context;
    public OuidCallback listener;
    public String deviceId;

    public DeviceIdProvider(Context context, OuidCallback outerListener) {
        this.context = context;
        listener = outerListener;
    }

    @Override
    public final boolean isLimited() {
        // True only while a connected service is stored on the shared session.
        return SessionHolder.session.service != null;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void init(OuidCallback callback) {
        DeviceIdSession session = SessionHolder.session;
        Context ctx = this.context;

        try {
            session.callback = this;
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");

            // A false return, for example when the service is absent, falls through to the single
            // fetchDeviceId(false) below.
            if (ctx.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
                // The await result is ignored, and the stored service alone decides the outcome.
                session.connectedLatch.await(10, TimeUnit.SECONDS);
                if (session.service != null) {
                    session.fetchDeviceId(true);
                    return;
                } else {
                    session.fetchDeviceId(false);
                    return;
                }
            }

            session.fetchDeviceId(false);
        } catch (Throwable th2) {
            // Exceptions, including an interrupted wait, still end in one failure report.
            session.fetchDeviceId(false);
        }
    }

    @Override
    public final void shutdown() {
        DeviceIdSession session = SessionHolder.session;
        Context ctx = this.context;

        ServiceConnection connection = session.connection;
        if (connection != null && ctx != null) {
            ctx.unbindService(connection);
        }
    }

    @Override
    public final void onOaidReceived(String deviceId) {
        // The id is stored even when empty, so getOaid can return an empty string after a failure.
        this.deviceId = deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            listener.onResult(true, this);
        } else {
            listener.onResult(false, null);
        }
    }

    @Override
    public final void onError() {
        if (listener != null) {
            listener.onResult(false, this);
        }
    }

    @Override
    public final IBinder asBinder() { return null; }

    @Override
    public final String getOaid() { return deviceId; }
}
