/*
 * Serves the OAID from the system content provider through IdProviderHelper, with no binding or
 * waiting. init reports right away whether the property-based support flag is set. getOaid runs
 * the provider query on each call and returns an empty string when lookup is unsupported or
 * nothing comes back.
 */
package id.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ads.supplier.EmptyIdResult;
import app.ids.IdSupplier;
import ads.init.OuidCallback;

public final class ProviderIdSource implements IdSupplier {

    public Context context;

    public ProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final void shutdown() {

    }

    @Override
    public final boolean isSupported() {
        return IdProviderHelper.getInstance(context).supported;
    }

    @Override
    public final void init(OuidCallback callback) {
        try {
            // Below Android 9, failure is reported with an EmptyIdResult in place of this source.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                callback.onResult(false, new EmptyIdResult());
                return;
            }
            if (callback != null) {
                callback.onResult(IdProviderHelper.getInstance(context).supported, this);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public final String getOaid() {
        IdProviderHelper helper = IdProviderHelper.getInstance(context);
        String oaid = null;
        if (helper.supported) {
            try {
                // Type 0 selects the OAID path, and the query uses the helper's stored context
                // rather than this source's.
                oaid = IdProviderHelper.queryId(helper.context, 0, null);
            } catch (Throwable ignored) {}
        }
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    @Override
    public final boolean isLimited() {
        return false;
    }
}
