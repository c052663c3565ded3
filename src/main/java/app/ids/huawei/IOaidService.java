/*
 * Interface for reading an oaid from a bound service.
 */
package app.ids.huawei;

import android.os.IInterface;

public interface IOaidService extends IInterface {

    String getOaid();

}
