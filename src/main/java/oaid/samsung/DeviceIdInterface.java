package oaid.samsung;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Samsung DeviceId 接口定义
 */
public interface DeviceIdInterface extends IInterface {
    
    /**
     * 获取设备 ID
     * @return 设备 ID 字符串
     * @throws RemoteException IPC 异常
     */
    String getDeviceId() throws RemoteException;
}
