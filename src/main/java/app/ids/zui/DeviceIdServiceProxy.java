/*
 * Client-side binder proxy that fetches a device id string from the remote service in one
 * transaction.
 */
package app.ids.zui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 设备服务
 */
public final class DeviceIdServiceProxy implements IDeviceIdService {

    /**
     *  binder ipc
     */
    public IBinder remote;

    /**
     * 构造方法
     * @param remote binder ipc
     */
    public DeviceIdServiceProxy(final IBinder remote) {
        this.remote = remote;
    }

    /**
     * 获取设备ID
     * @return 返回String的标识符
     */
    @Override
    public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // FIRST_CALL_TRANSACTION selects getDeviceId, and flags 0 make the call block until
            // the remote side replies.
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            // Unlike the other proxy, remote errors propagate to the caller, while finally still
            // recycles both parcels.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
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
