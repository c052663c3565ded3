package app.ids.huawei;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import app.ids.IdService;

import java.util.concurrent.CountDownLatch;

/**
 * 华为连接器
 */
public final class HwConnector {

    /** ids aidl */
    public IOaidService oaidService = null;

    /** 服务连接 */
    public ServiceConnection connection;

    /** 线程计数 */
    public CountDownLatch latch = new CountDownLatch(1);

    /** 上下文 */
    public Context context;

    /**
     * Set by the provider before binding; fetch calls into it, so it must not be null by then.
     */
    public IdService callback;

    /**
     * 构造方法
     * @param context 上下文
     */
    public HwConnector(final Context context) {
        this.context = context;
        this.connection = new HwServiceConnection(this);
    }

    /**
     * 读取oaid并回调结果
     */
    public final void fetch(boolean connected) {
        try {
            // connected is true only when a binder arrived within the wait; otherwise report an error.
            if (connected) {
                String id = oaidService.getOaid();
                // An empty id means the proxy call failed; no callback is made then.
                if(!TextUtils.isEmpty(id)){
                    callback.onOaidReceived(id);
                }
            } else {
                callback.onError();
            }
        } catch (Throwable ignore) {
        }
    }

}
