package oaid.heytap;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * OUID 接口定义
 */
public interface OpenIdInterface extends IInterface {
    
    /**
     * 获取 OUID
     * @param packageName 应用包名
     * @param signatureDigest 签名摘要
     * @param type 标识类型（固定为 "OUID"）
     * @return OUID 字符串
     * @throws RemoteException IPC 异常
     */
    String queryOuid(String packageName, String signatureDigest, String type) throws RemoteException;
}
