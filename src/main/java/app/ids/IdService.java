/*
 * Callback by which a connector reports a fetched id or a failure.
 */
package app.ids;

import android.os.IInterface;

/**
 * id 服务
 */
public interface IdService extends IInterface {

    void onOaidReceived(String id);

    void onError();
}
