/*
 * Sends getDeviceId to the remote service as a binder transaction that carries only the interface
 * token, and reads one string from the reply.
 */
package oaid.samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * DeviceId 服务代理类
 */
public final class DeviceIdProxy implements DeviceIdInterface {

    public IBinder remote;

    public DeviceIdProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String readString;
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows an exception written by the service before the string is read.
            reply.readException();
            readString = reply.readString();
        } finally {
            // Both pooled parcels are recycled even if the transaction throws.
            reply.recycle();
            data.recycle();
        }

        return readString;
    }
}
