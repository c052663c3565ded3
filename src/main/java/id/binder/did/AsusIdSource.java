/*
 * Binds to a vendor device ID service, blocks the calling thread until the binder arrives or ten
 * seconds pass, then fetches the id and reports it. init installs this object as the shared
 * connection's listener, so resolve calls back into onOaidReceived or onError, and these report to
 * the callback given to the constructor. shutdown unbinds the same ServiceConnection that init
 * bound.
 */
package id.binder.did;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ids.IdService;
import app.ids.IdSupplier;
import ads.init.OuidCallback;

public final class AsusIdSource implements IdSupplier, IdService {

    public AsusConnection connection;
    public OuidCallback callback;
    /**
     * Set by onOaidReceived and returned by getOaid; empty before any id arrives.
     */
    public String cachedId = "";

    public AsusIdSource(Context context, OuidCallback callback) {
        this.callback = callback;
        this.connection = new AsusConnection(context);
    }

    @Override
    public final void init(final OuidCallback callback) {
        AsusConnection connection = this.connection;
        Objects.requireNonNull(connection);
        try {
            // Must be set before binding, because resolve reports through connection.callback.
            connection.callback = this;
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            Intent intent2 = new Intent(intent);
            // The explicit component sends the bind to that one service rather than to any handler
            // of the action.
            intent2.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));

            boolean bind = connection.context.bindService(intent2, connection.connection, Context.BIND_AUTO_CREATE);

            if (bind) {
                // Waits until AsusServiceConnection counts the latch down or the timeout ends.
                // Connection callbacks arrive on the main thread, so calling init there always
                // waits out the full ten seconds.
                connection.latch.await(10, TimeUnit.SECONDS);
                // A timeout or a null binder leaves service null, which leads to resolve(false)
                // and then onError.
                if (connection.service != null) {
                    connection.resolve(true);
                    return;
                }
            }

            connection.resolve(false);
        } catch (Throwable e) {
            connection.resolve(false);
        }
    }

    @Override
    public final void onOaidReceived(String oaid) {
        cachedId = oaid;
        // Only a non-empty id is reported; an empty one is stored and no callback runs at all.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onResult(true, this);
        }
    }

    @Override
    public final void onError() {
        if (callback != null) {
            callback.onResult(false, this);
        }
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void shutdown() {
        // Each link is null-checked before unbinding the connection that init used.
        AsusConnection asusIdConnection = connection;
        if (asusIdConnection != null) {
            if (connection.connection != null) {
                if (asusIdConnection.context != null) {
                    asusIdConnection.context.unbindService(connection.connection);
                }
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final String getOaid() {
        return cachedId;
    }
}
