/*
 * Holds the state shared between a bind request for the device ID service and its connection
 * callback: the bound interface, the latch the waiting thread blocks on, and the listener that
 * gets the result. resolve reads the id through the bound interface and reports either it or an
 * error.
 */
package id.binder.did;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.ids.IdService;

public final class AsusConnection {
    public IdService callback;
    public Context context;
    public ServiceConnection connection;
    public AsusDidInterface service;
    public CountDownLatch latch = new CountDownLatch(1);

    public AsusConnection(Context context) {
        this.connection = new AsusServiceConnection(this);
        this.context = context;
    }

    /**
     * With success true, a non-empty id goes to callback.onOaidReceived; every other path ends in
     * callback.onError. Any throw is swallowed, including one from the callback itself.
     */
    public final void resolve(boolean success) {
        try {
            if (success) {
                String id = service.getId();
                if (!TextUtils.isEmpty(id)) {
                    callback.onOaidReceived(id);
                    return;
                }
            }
            callback.onError();
        } catch (Throwable ignored) {}
    }
}
