/*
 * Abstract binder base for a local implementation of the device ID interface; it declares one
 * constant.
 */
package id.binder.did;

import android.os.Binder;

public abstract class AsusDidStub extends Binder implements AsusDidInterface {
    public final static int STUB_CODE = 0;
}
