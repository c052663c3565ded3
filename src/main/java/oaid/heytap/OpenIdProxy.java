/*
 * Sends queryOuid across process boundaries as a binder transaction. It writes the interface
 * token, then package name, signature digest and type as strings in that order, and reads back one
 * string from the reply. The service side must read the arguments in the same order.
 */
package oaid.heytap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OpenId 服务代理类
 */
public final class OpenIdProxy implements OpenIdInterface {

    public IBinder remote;

    public OpenIdProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String queryOuid(String packageName, String signatureDigest, String type) throws RemoteException {
        // Both parcels come from the shared pool and are returned in the finally block, even when
        // the transaction throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String readString;
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signatureDigest);
            data.writeString(type);
            // Flags 0 make a blocking call that waits for the reply.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, so the string is read only
            // from a clean reply.
            reply.readException();
            readString = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return readString;
    }
}
