/*
 * Reads the OAID by calling getOAID(Context) reflectively on the instance that ReflectIdProvider
 * creates. isSupported only checks that the class and instance loaded, init does nothing, and
 * getOaid does the lookup on each call.
 */
package id.reflect;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.ids.IdSupplier;
import ads.init.OuidCallback;

public final class ReflectIdSource implements IdSupplier {

    public Context context;

    public ReflectIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final void shutdown() {

    }

    @Override
    public final boolean isSupported() {
        return ReflectIdProvider.implClass != null && ReflectIdProvider.implInstance != null;
    }

    @Override
    public final void init(final OuidCallback callback) {}

    @Override
    public final String getOaid() {
        String oaid = null;
        if (ReflectIdProvider.implInstance != null && !TextUtils.isEmpty("getOAID")) {
            try {
                Method method = ReflectIdProvider.implClass.getMethod("getOAID", Context.class);
                Object object = method.invoke(ReflectIdProvider.implInstance, context);
                if (object != null) {
                    // A non-String result throws ClassCastException here; it is caught, and an
                    // empty string is returned.
                    oaid = (String)object;
                }
            } catch (Throwable ignored) {}
        }
        // Null, empty and failed lookups all return an empty string, never null.
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    @Override
    public final boolean isLimited() {
        // Reports limited as true, while the Asus, MSA and provider sources all return false.
        return true;
    }
}
