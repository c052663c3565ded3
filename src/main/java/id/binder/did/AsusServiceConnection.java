/*
 * Receives the bind result for the device ID service, stores a usable interface on the shared
 * AsusConnection, and releases the thread waiting in init. The latch is counted down in finally,
 * so the waiter wakes even when wrapping the binder throws.
 */
package id.binder.did;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class AsusServiceConnection implements ServiceConnection {

    public AsusConnection owner;

    public AsusServiceConnection(AsusConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        try {
            // A same-process object registered under the descriptor is used directly; otherwise
            // the binder is wrapped in AsusDidProxy. A null binder stores null, which init treats
            // as failure.
            owner.service =(service == null ? null : ((service.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface") == null || !(service.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface") instanceof AsusDidInterface)) ? new AsusDidProxy(service) : (AsusDidInterface) service.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")));
        } catch (Throwable ignored) {} finally {
            if (owner.latch != null) {
                owner.latch.countDown();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clears the interface when the service process goes away; the latch is left as it is.
        owner.service = null;
    }
}
