package app.ids.zui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;

import ads.init.OuidCallback;
import app.ids.IdService;
import app.ids.IdSupplier;

public final class ZuiIdProvider implements IdSupplier, IdService {

    /**
     * 设备id服务连接器
     */
    public ZuiConnector connector;

    /**
     * oaid 回调
     */
    public OuidCallback callback;

    /**
     * 上下文
     */
    public Context context;

    /**
     * oaid
     */
    public String oaid = "";

    public ZuiIdProvider(final Context context, final OuidCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        // Only checks that the service package is installed, and stays false until init has
        // created the connector.
        boolean supported = false;
        if (this.connector != null) {
            try {
                PackageInfo packageInfo = this.connector.context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
                if (packageInfo != null) {
                    supported = true;
                }
            } catch (Throwable ignore) {
            }
        }
        return supported;
    }

    @Override
    public final void shutdown() {
        if (this.connector != null) {
            try {
                this.connector.context.unbindService(this.connector.connection);
            } catch (Throwable ignore) {
            }
            // Clears the binder reference so a later fetch reports an error instead of calling the
            // service.
            this.connector.service = null;
        }
    }

    /**
     * 初始化
     *
     * @param callback oaid回调
     */
    @Override
    public final void init(final OuidCallback callback) {
        // The connector binds and waits up to ten seconds in its constructor, so init blocks and
        // the result is reported before it returns; the field is only set then, so unbind here.
        this.connector = new ZuiConnector(this.context, this);
        this.shutdown();
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final String getOaid() {
        return this.oaid;
    }

    @Override
    public final void onOaidReceived(final String id) {
        try {
            if (!TextUtils.isEmpty(id)) {
                this.oaid = id;
                this.callback.onResult(true, this);
            } else {
                // Failure passes a null supplier; onError passes this instead.
                this.callback.onResult(false, null);
            }
        } catch (Throwable ignore) {
        } finally {
            // Unbinds after the single result once the connector is set; during init, init unbinds.
            this.shutdown();
        }
    }

    @Override
    public final void onError() {
        if (this.callback != null) {
            this.callback.onResult(false, this);
        }
    }

}
