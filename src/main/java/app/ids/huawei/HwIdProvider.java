/*
 * Obtains an oaid and reports it to the OuidCallback given to the constructor; the callback passed
 * to init is not used. init first reads a global system setting on API 24 and above. If that is
 * empty or throws, it binds the vendor id service through HwConnector and blocks the calling
 * thread up to ten seconds on the connector's latch. The connector then calls back into this
 * object's IdService methods, which store the id, set the support flag and forward the result.
 * shutdown unbinds that connection afterwards.
 */
package app.ids.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import ads.init.OuidCallback;
import app.ids.IdService;
import app.ids.IdSupplier;

import java.util.concurrent.TimeUnit;

/**
 * 华为服务提供者
 */
public final class HwIdProvider implements IdSupplier, IdService {

    /** 上下文 */
    public Context context;

    /** 连接器 */
    public HwConnector connector;

    /** oaid回调 */
    public OuidCallback callback;

    /** oaid */
    public String oaid = "";

    /** 是否支持oaid */
    public boolean isSupport = false;

    /**
     * 构造方法
     * @param context 上下文
     * @param callback oaid回调
     */
    public HwIdProvider(final Context context, final OuidCallback callback) {
        this.context = context;
        this.callback = callback;
        this.connector = new HwConnector(context);
    }

    /**
     * 初始化
     * @param callback oaid回调
     */
    @Override
    public final void init(final OuidCallback callback) {
        //从系统设置获取
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                // Settings path, from API 24; a non-empty value reports success at once, and the
                // binder lookup is skipped.
                String id = android.provider.Settings.Global.getString(this.context.getContentResolver(), "pps_oaid");
                // An empty or missing setting falls through to the binding path below.
                if (!TextUtils.isEmpty(id)) {
                    oaid = id;
                    isSupport = true;
                    if (this.callback != null) {
                        this.callback.onResult(true, this);
                    }
                    return;
                }
            } catch (Throwable ignore) {
            }
        }

        //传统方式获取
        HwConnector connector = this.connector;
        try {
            // Routes the connector's results into onOaidReceived and onError of this provider.
            connector.callback = this;
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            boolean bindRet = connector.context.bindService(intent, connector.connection, Context.BIND_AUTO_CREATE);
            if (bindRet) {
                // A timeout returns normally, so the null check on oaidService decides between
                // success and error.
                connector.latch.await(10000, TimeUnit.MILLISECONDS);
                if (connector.oaidService != null) {
                    connector.fetch(true);
                } else {
                    connector.fetch(false);
                }
            } else {
                connector.fetch(false);
            }
        } catch (Throwable ignore) {
            // Any exception while binding or waiting, including interruption, is reported as an
            // error.
            connector.fetch(false);
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returns null because this object serves only as a local callback for HwConnector.
        return null;
    }

    /**
     * oaid回调
     * @param id oaid
     */
    @Override
    public final void onOaidReceived(final String id) {
        try {
            // A non-empty id equal to the stored one returns early, so the same id is not reported
            // twice.
            if (!TextUtils.isEmpty(id) && id.equals(this.oaid)) {
                return;
            }
            this.oaid = id;
            if (!TextUtils.isEmpty(this.oaid)) {
                isSupport = true;
                if (this.callback != null) {
                    this.callback.onResult(true, this);
                }
            } else {
                if (this.callback != null) {
                    // An empty id reports failure with a null supplier, whereas onError passes
                    // this provider.
                    this.callback.onResult(false, null);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    /**
     * 结束
     */
    @Override
    public final void shutdown() {
        HwConnector connector = this.connector;
        if (connector != null) {
            ServiceConnection conn = connector.connection;
            if (conn != null) {
                Context context = connector.context;
                if (context != null) {
                    context.unbindService(conn);
                }
            }
        }
    }

    /**
     * 获取oaid
     * @return 获取oaid
     */
    @Override
    public final String getOaid() {
        // Empty until an id is stored by the settings path or by onOaidReceived.
        return this.oaid;
    }

    /**
     * 是否支持oaid
     * @return 是否支持
     */
    @Override
    public final boolean isSupported() {
        return this.isSupport;
    }

    @Override
    public final void onError() {
        if (this.callback != null) {
            this.callback.onResult(false, this);
        }
    }

}
