/*
 * Receives the bound service's binder, turns it into an IOaidService and hands it to the owning
 * HwConnector. It then releases the connector's latch so the thread waiting in init can continue.
 */
package app.ids.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 华为服务连接事件
 */
public final class HwServiceConnection implements ServiceConnection {

    /** 连接器 */
    public HwConnector owner;

    /**
     * 构造方法
     * @param owner 拥有者
     */
    public HwServiceConnection(final HwConnector owner) {
        this.owner = owner;
    }

    /**
     * 当服务链接时调用
     * @param componentName 组建名字
     * @param iBinder 服务接口
     */
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        try {
            IOaidService iOaidService;
            if (iBinder == null) {
                iOaidService = null;
            } else {
                // A same-process binder yields the local implementation directly; otherwise calls
                // go through OaidServiceProxy over IPC.
                IInterface iInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                if (iInterface != null && iInterface instanceof IOaidService) {
                    iOaidService = (IOaidService) iInterface;
                } else {
                    iOaidService = new OaidServiceProxy(iBinder);
                }
            }
            this.owner.oaidService = iOaidService;
        } catch (Throwable ignore) {
        } finally {
            // Counting down in finally wakes the waiter even when conversion fails, leaving
            // oaidService null so the connector reports an error.
            if (this.owner.latch != null) {
                this.owner.latch.countDown();
            }
        }
    }

    /**
     * 服务断开时回调
     * @param componentName 组建名字
     */
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // Clears the service so later reads do not use a dead binder.
        this.owner.oaidService = null;
    }

}
