/*
 * Client-side proxy that calls the MSA id service over its binder and returns the reply string.
 */
package id.binder.msa;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MsaIdProxy implements MsaIdInterface {
    public IBinder remote;

    public MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token is the same descriptor that MsaServiceConnection looks up, written first
            // as AIDL-style services expect.
            _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            // Transaction code 3 picks the remote method and has to match the service's numbering.
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
