/*
 * Reads a system property once, in a lazily created process-wide instance, to decide whether
 * identifier lookup is supported, and queries a system content provider for an id by type.
 * ProviderIdSource checks supported before it calls queryId.
 */
package id.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class IdProviderHelper {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile IdProviderHelper instance;

    public Context context;

    public boolean supported = false;

    public IdProviderHelper(Context context) {
        this.context = context;
        // Stays "0" if the reflection fails, so any error means unsupported; the property default
        // "unknown" also gives false.
        String value = "0";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is not part of the public SDK, so it is reached by reflection; get
            // is static, so the receiver passed to invoke is ignored.
            value = (String) systemProperties.getMethod("get", new Class[]{String.class, String.class}).invoke(systemProperties, "persist.sys.identifierid.supported", "unknown");
        } catch (Throwable ignored) {}
        // Only the exact value "1" counts as supported.
        supported = "1".equals(value);
    }

    public static IdProviderHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (IdProviderHelper.class) {
                if (instance == null) {
                    // The first caller's context is kept for the life of the process, and later
                    // contexts are ignored.
                    instance = new IdProviderHelper(context);
                }
            }
        }
        return instance;
    }

    // type: 0 = OAID, 1 = VAID, 2 = AAID; VAID and AAID are asked for packageName
    public static String queryId(Context context, int type, String packageName) {
        Cursor cursor = null;
        String id = null;
        try {
            Uri uri;
            switch (type) {
                case 0:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    break;
                case 1:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + packageName);
                    break;
                case 2:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + packageName);
                    break;
                default:
                    uri = null;
                    break;
            }
            // An unknown type leaves uri null; the query on it fails into the catch, and null is
            // returned.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Only the first row's value column is read; an empty cursor leaves id null.
                id = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Throwable ignored) {} finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }
}
