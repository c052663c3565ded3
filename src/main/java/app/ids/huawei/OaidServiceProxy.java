/*
 * Client-side binder proxy: getOaid sends one transaction to the remote service and reads back a
 * string.
 */
package app.ids.huawei;

import android.os.IBinder;
import android.os.Parcel;

public final class OaidServiceProxy implements IOaidService {

    /**
     *  binder ipc
     */
    public IBinder remote;

    /**
     * 构造方法
     * @param remote binder ipc
     */
    public OaidServiceProxy(final IBinder remote) {
        this.remote = remote;
    }

    /**
     * 获取oaid
     * @return oaid
     */
    @Override
    public final String getOaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String oaid = "";
        try {
            // The interface token lets the remote side check which interface is called; the first
            // transaction code selects getOaid.
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows an exception written by the remote side, which the catch turns into an
            // empty result.
            reply.readException();
            oaid = reply.readString();
        } catch (Throwable ignore) {
        } finally {
            reply.recycle();
            data.recycle();
        }
        return oaid;
    }

    /**
     * asBinder
     * @return binder ipc
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
