/*
 * Binder interface whose one call returns the OAID string and may throw RemoteException.
 */
package id.binder.msa;

import android.os.IInterface;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    String getId() throws RemoteException;
}
