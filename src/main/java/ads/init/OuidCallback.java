/*
 * Callback through which id suppliers report success and their supplier.
 */
package ads.init;

import app.ids.IdSupplier;

public interface OuidCallback {

    void onResult(boolean isInitialized, IdSupplier provider);

}
