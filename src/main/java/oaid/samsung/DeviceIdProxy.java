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
        // Both parcels are recycled in finally, even if the transaction throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String readString;
        try {
            // The call carries only the interface token, with no arguments, under transaction code
            // 1.
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, obtain, obtain2, 0);
            // Rethrows any exception the service wrote into the reply before the string is read.
            obtain2.readException();
            readString = obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }

        return readString;
    }
}
