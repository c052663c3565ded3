/*
 * Server-side base for IOaidService with its getOaid transaction code.
 */
package app.ids.huawei;

import android.os.Binder;

public abstract class OaidServiceStub extends Binder implements IOaidService {

    public static final int TRANSACTION_getOaid = 0;

}
