/*
 * Binds the device id service from its constructor and blocks up to ten seconds for
 * ZuiServiceConnection to supply a binder. It then calls fetch once, which reads the id and
 * reports the outcome to the IdService callback. All of this happens during construction, so the
 * creating thread is blocked for that time.
 */
package app.ids.zui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import app.ids.IdService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 设备服务连接器
 */
public final class ZuiConnector {

    /** 服务连接 */
    public ServiceConnection connection;

    /** 线程计数 */
    public CountDownLatch latch = new CountDownLatch(1);

    /** 上下文 */
    public Context context = null;

    /** ids aidl */
    public IDeviceIdService service;

    public IdService callback;

    /**
     * 构造方法
     */
    public ZuiConnector(final Context context, final IdService callback) {
        try {
            // Must exist before bindService below, which takes it as the connection.
            this.connection = new ZuiServiceConnection(this);
            this.context = context;
            // The callback must be set before any fetch call, because fetch dereferences it.
            this.callback = callback;
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            if (!this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
                this.fetch(false);
            } else {
                // A timeout is not an exception; the null check on service decides the path.
                this.latch.await(10000, TimeUnit.MILLISECONDS);
                if (this.service != null) {
                    this.fetch(true);
                } else {
                    this.fetch(false);
                }
            }
        } catch (Throwable ignore) {
            this.fetch(false);
        }
    }

    /**
     * 读取设备ID并回调结果
     */
    public final void fetch(boolean connected) {
        String id = null;
        if (connected) {
            try {
                if (this.service != null) {
                    id = this.service.getDeviceId();
                }
            } catch (Throwable ignore) {
            }
            try {
                if (!TextUtils.isEmpty(id)) {
                    this.callback.onOaidReceived(id);
                    return;
                }
            } catch (Throwable ignore) {
                // If the callback itself throws, onError is skipped too, so at most one callback
                // runs.
                return;
            }
        }
        // Reached when connected is false, no service is set, or the id is empty.
        try {
            this.callback.onError();
        } catch (Throwable ignore) {
        }
    }

}
