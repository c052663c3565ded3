/*
 * Holds the state shared by OpenIdProvider and OpenIdConnection: the bound service, the result
 * callback, the connection, the package name and digest, the installed flag, and the one-shot
 * latch. The latch starts at one, so once opened it stays open and later waits return at once.
 * fetchOuid turns the connection state into a single callback.
 */
package oaid.heytap;

import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.ids.IdService;

/**
 * OpenId 会话管理
 */
public final class OpenIdSession {

    public OpenIdInterface service = null;
    public IdService callback;
    public ServiceConnection connection;
    public String packageName = null;
    public String signatureDigest = null;
    public CountDownLatch connectedLatch = new CountDownLatch(1);
    public boolean available = false;

    public OpenIdSession() {
        // The connection keeps a reference back to this session so that it can store the service
        // and count down the latch.
        connection = new OpenIdConnection(this);
    }

    /**
     * connected is true only when a service binding was obtained; every path ends in exactly one callback,
     * onOuid or notifyFailure.
     */
    public final void fetchOuid(boolean connected) {
        try {
            String ouid = null;

            if (connected) {
                try {
                    // The query runs only when both package name and digest are set; otherwise the
                    // id becomes empty and the failure path is taken.
                    if (!TextUtils.isEmpty(signatureDigest) && !TextUtils.isEmpty("OUID") && !TextUtils.isEmpty(packageName)) {
                        ouid = service.queryOuid(packageName, signatureDigest, "OUID");

                        // A null reply is normalised to empty so that it falls through to onError.
                        if (TextUtils.isEmpty(ouid)) {
                            ouid = "";
                        }
                    } else {
                        ouid = "";
                    }
                } catch (Throwable th) {
                    ouid = "";
                }
            }

            // When connected is false, ouid is still null here, so onError is the callback that
            // fires.
            if (!TextUtils.isEmpty(ouid)) {
                callback.onOaidReceived(ouid);
            } else {
                callback.onError();
            }

        } catch (Throwable th) {
        }
    }
}
