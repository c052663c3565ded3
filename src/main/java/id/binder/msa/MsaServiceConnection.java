package id.binder.msa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class MsaServiceConnection implements ServiceConnection {

    public MsaIdConnection owner;

    public MsaServiceConnection(MsaIdConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        try {
            // Uses the in-process implementation when the binder offers one of the right type,
            // otherwise wraps the binder in a proxy. A null binder stores null.
            owner.service = (service == null ? null : ((service.queryLocalInterface("com.bun.lib.MsaIdInterface") == null || !(service.queryLocalInterface("com.bun.lib.MsaIdInterface") instanceof MsaIdInterface)) ? new MsaIdProxy(service) : (MsaIdInterface) service.queryLocalInterface("com.bun.lib.MsaIdInterface")));
        } catch (Throwable ignored) {} finally {
            // Counting down in finally releases the waiting init even when resolving the interface
            // throws.
            if (owner.latch != null) {
                owner.latch.countDown();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        owner.service = null;
    }
}
