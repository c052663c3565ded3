/*
 * Gets the OAID from the MSA service. init starts the service if its package is installed, binds
 * to it, waits up to ten seconds for the binder, then reads the id through the process-wide
 * MsaIdConnection. Results come back through onOaidReceived or onError, which report to the
 * callback given to the constructor. Because the connection is shared, init resets its listener,
 * context and latch on every call, and shutdown unbinds that same ServiceConnection using this
 * source's context.
 */
package id.binder.msa;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ids.IdService;
import app.ids.IdSupplier;
import ads.init.OuidCallback;

public final class MsaIdSource implements IdSupplier, IdService {

    public Context context;
    public OuidCallback callback;
    /**
     * Null until an id arrives, so getOaid returns null rather than an empty string before then.
     */
    public String cachedId;

    public MsaIdSource(Context context, OuidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void init(final OuidCallback callback) {
        MsaIdConnection connection = MsaConnectionHolder.connection;
        Objects.requireNonNull(connection);

        // pass context & callback for instance
        connection.callback = this;
        connection.context = context;
        // A fresh latch each call, since a used latch stays at zero and a second await on it would
        // return at once.
        connection.latch = new CountDownLatch(1);

        boolean msaExist = false;

        try {
            try {
                // Throws NameNotFoundException when the package is absent, which leaves msaExist
                // false.
                context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                msaExist = true;
            } catch (PackageManager.NameNotFoundException ignored) {}
            if (msaExist) {
                // run MSA service
                String pkgName = context.getPackageName();
                // A failed start is ignored, and the bind below is still tried.
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                    intent.setAction("com.bun.msa.action.start.service");
                    intent.putExtra("com.bun.msa.param.pkgname", pkgName);
                    intent.putExtra("com.bun.msa.param.runinset", true);

                    context.startService(intent);
                } catch (Throwable ignored) {}
            }

            // bind Msa service
            Intent msaIdIntent = new Intent();
            // The bind is tried even when the package was not found; bindService then returns
            // false, or throws into the outer catch, and either way failure is reported.
            ComponentName cn = new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
            msaIdIntent.setAction("com.bun.msa.action.bindto.service");
            msaIdIntent.setComponent(cn);
            msaIdIntent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            boolean bind = context.bindService(msaIdIntent, connection.connection, Context.BIND_AUTO_CREATE);
            if (bind) {
                // Waits for MsaServiceConnection to count down. Connection callbacks arrive on the
                // main thread, so calling init there always waits out the full ten seconds.
                connection.latch.await(10, TimeUnit.SECONDS);
                if (connection.service != null) {
                    connection.resolve(true);
                    return;
                }
            }
            // Reached when the bind was refused or no interface arrived in time.
            connection.resolve(false);
        } catch (Throwable e) {
            // Catches any throw, including InterruptedException from await; resolve(false) still
            // ends in onError.
            connection.resolve(false);
        }
    }

    @Override
    public final void onOaidReceived(String oaid) {
        if (callback != null) {
            // An empty id reports failure with a null supplier, whereas onError passes this
            // source.
            if (!TextUtils.isEmpty(oaid)) {
                cachedId = oaid;
                callback.onResult(true, this);
            } else {
                callback.onResult(false, null);
            }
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
        MsaIdConnection msaConnection = MsaConnectionHolder.connection;
        Objects.requireNonNull(msaConnection);
        boolean exist = false;

        try {
            // Uses this source's own context, as the shared connection has none before any init.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
            // getPackageInfo throws for a missing package, and any throw leaves exist false.
            exist = packageInfo != null;
        } catch (Throwable ignored) {}

        return exist;
    }

    @Override
    public final void shutdown() {
        MsaIdConnection msaConnection = MsaConnectionHolder.connection;
        Objects.requireNonNull(msaConnection);
        try {
            // Unbinding a connection that was never registered throws; the catch absorbs it, so
            // shutdown can be called before init.
            if (msaConnection.connection != null) {
                if (context != null) {
                    context.unbindService(msaConnection.connection);
                }
            }
        } catch (Throwable ignored) {}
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
