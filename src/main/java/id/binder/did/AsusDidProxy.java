/*
 * Client-side proxy that sends the id request over the binder to the remote service and reads back
 * a string.
 */
package id.binder.did;

import android.os.IBinder;
import android.os.Parcel;

public final class AsusDidProxy implements AsusDidInterface {
    public IBinder remote;

    public AsusDidProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getId() {
        // Starts empty, so a failed transaction yields an empty string rather than null.
        String adid = "";
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // No interface token is written, so the request parcel is empty; the code is the first
            // user transaction.
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
            _reply.readException();
            adid = _reply.readString();
        } catch (Throwable ignored) {}
        // Recycled after the try so both parcels go back to the pool even when the call fails.
        _reply.recycle();
        _data.recycle();
        return adid;
    }
}
