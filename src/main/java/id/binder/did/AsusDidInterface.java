/*
 * Binder interface with one call that returns the device ID string.
 */
package id.binder.did;

import android.os.IInterface;

public interface AsusDidInterface extends IInterface {
    String getId();
}
