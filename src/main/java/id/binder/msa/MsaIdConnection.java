package id.binder.msa;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.ids.IdService;

/**
 * Shared state between the bind request and its callback. Each init sets a fresh latch, which the
 * connection counts down once.
 */
public final class MsaIdConnection {
    public IdService callback;
    public Context context;
    public ServiceConnection connection = new MsaServiceConnection(this);
    public MsaIdInterface service = null;
    public CountDownLatch latch = new CountDownLatch(1);

    public final void resolve(boolean success) {
        try {
            if (success) {
                // get msa oaid; a failed remote call counts as an empty id
                String oaid = null;
                try {
                    oaid = service.getId();
                } catch (Throwable ignored) {}

                if (!TextUtils.isEmpty(oaid)) {
                    callback.onOaidReceived(oaid);
                    return;
                }
            }
            // Reached on failure, a failed call or an empty id. Exceptions thrown by the callback
            // itself are swallowed.
            callback.onError();
        } catch (Throwable ignored) {}
    }
}
