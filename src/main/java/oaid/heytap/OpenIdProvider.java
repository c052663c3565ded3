/*
 * Binds the OpenID identity service and reports the OUID it returns to an outer OuidCallback. init
 * checks that the service package is installed, binds it, and stores this app's package name and
 * the SHA-1 digest of its first signing certificate on the shared session. It then blocks for up
 * to ten seconds on the session latch and calls fetchOuid. The session answers through
 * onOaidReceived or onError, which forward to the listener and keep a received id for getOaid.
 * Because binding callbacks arrive on the main thread, init must run on another thread or its wait
 * cannot be released before the timeout.
 */
package oaid.heytap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.ids.IdService;
import app.ids.IdSupplier;
import ads.init.OuidCallback;

/**
 * OpenId 提供者实现
 */
public final class OpenIdProvider implements IdSupplier, IdService {

    /**
     * Used both for binding in init and for unbinding in shutdown.
     */
    public Context context;
    public OuidCallback listener;
    /**
     * Set only by onOaidReceived when a non-empty id arrives, and read back through getOaid.
     */
    public String ouid;

    public OpenIdProvider(Context context, OuidCallback callback) {
        this.context = context;
        listener = callback;
    }

    @Override
    public final boolean isLimited() {
        // Reads the installed flag that init stored, so it stays false until init has run.
        return SessionHolder.session.available;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void init(OuidCallback callback) {
        OpenIdSession session = SessionHolder.session;
        Context ctx = this.context;

        try {
            // Set first so that every later fetchOuid call, including the ones in the catch
            // blocks, has a target to report to.
            session.callback = this;
            boolean available = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves available false.
                available = ctx.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            session.available = available;

            if (session.available) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");

                // bindService returns false when the service cannot be found or bound, and control
                // then drops to fetchOuid(false).
                if (ctx.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
                    // Both values stay on the shared session across calls, so they are computed
                    // only the first time.
                    if (TextUtils.isEmpty(session.packageName)) {
                        session.packageName = ctx.getPackageName();
                    }
                    if (TextUtils.isEmpty(session.signatureDigest)) {
                        Signature[] signatures = null;

                        try {
                            // Only the first signature is hashed.
                            signatures = ctx.getPackageManager().getPackageInfo(session.packageName, PackageManager.GET_SIGNATURES).signatures;
                        } catch (Throwable th) {
                        }

                        // With no signatures the digest stays empty, and fetchOuid then skips the
                        // query and reports onError.
                        if (signatures != null && signatures.length > 0) {
                            byte[] byteArray = signatures[0].toByteArray();

                            try {
                                MessageDigest instance = MessageDigest.getInstance("SHA1");
                                if (instance != null) {
                                    byte[] digest = instance.digest(byteArray);
                                    StringBuilder sb = new StringBuilder();
                                    for (byte b : digest) {
                                        // Setting bit 8 forces three hex digits, and the first is
                                        // dropped to leave two zero-padded lowercase ones: byte
                                        // 0x0A gives 266, "10a", "0a", and byte -1 gives 0x1FF,
                                        // "1ff", "ff".
                                        sb.append(Integer.toHexString((b & 0xFF) | 256).substring(1, 3));
                                    }
                                    session.signatureDigest = sb.toString();
                                }
                            } catch (Throwable th2) {
                            }
                        }
                    }

                    // The result of await is ignored, and the service field alone decides the
                    // outcome, so a timeout and a failed connection are handled alike.
                    session.connectedLatch.await(10, TimeUnit.SECONDS);
                    if (session.service != null) {
                        session.fetchOuid(true);
                        return;
                    } else {
                        session.fetchOuid(false);
                        return;
                    }
                }
            }

            session.fetchOuid(false);
        } catch (Throwable th3) {
            // Any exception, including an InterruptedException from await, still ends in one
            // failure report.
            session.fetchOuid(false);
        }
    }

    @Override
    public final void shutdown() {
        OpenIdSession session = SessionHolder.session;
        Context ctx = this.context;

        ServiceConnection connection = session.connection;
        if (connection != null && ctx != null) {
            // Unbinds the connection that is shared with every other provider.
            ctx.unbindService(connection);
        }
    }

    @Override
    public final void onOaidReceived(String ouid) {
        // With no listener, results are dropped, and this.ouid is not updated.
        if (listener != null) {
            if (!TextUtils.isEmpty(ouid)) {
                this.ouid = ouid;
                // Passing this lets the listener read the id through getOaid.
                listener.onResult(true, this);
            } else {
                // An empty id passes null as the supplier, while onError passes this.
                listener.onResult(false, null);
            }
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

    /**
     * Returns null until a non-empty id has been received.
     */
    @Override
    public final String getOaid() { return ouid; }
}
