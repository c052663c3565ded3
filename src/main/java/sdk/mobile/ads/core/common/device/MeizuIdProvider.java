/*
 * Id supplier backed by the com.meizu.flyme.openidsdk content provider. isSupported checks that
 * the provider's authority resolves, init passes that check to the callback, and getOaid queries
 * the provider afresh on every call. Only the context is kept between calls. readFile is a
 * standalone helper that reads a whole file into a string.
 */
package sdk.mobile.ads.core.common.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import ads.init.OuidCallback;
import app.ids.IdSupplier;

/**
 * 魅族 id 提供者: reads the id from the system's open-id content provider.
 */
public final class MeizuIdProvider implements IdSupplier {

    public Context context;

    public MeizuIdProvider(final Context context) {
        this.context = context;
    }

    /**
     * Reads the whole file as text, NUL bytes included, e.g. /proc/<pid>/cmdline.
     */
    public static String readFile(final String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int count;
            // Reads in 256-byte chunks until read reports the end of the stream; the bytes are
            // decoded with the platform default charset.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString();
        } finally {
            // The file is closed in finally, so it is released even when reading throws.
            in.close();
        }
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void init(final OuidCallback callback) {
        // Anything thrown here, including by the callback, is swallowed, so init never throws.
        try {
            if (callback != null) {
                // Reports synchronously; success is whether the provider is installed.
                callback.onResult(this.isSupported(), this);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final boolean isSupported() {
        try {
            // Any exception during the lookup counts as unsupported.
            return this.context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public final String getOaid() {
        String oaid = null;
        Cursor cursor = null;
        try {
            // Queries the provider's root URI with "oaid" as the only selection argument and takes
            // the "value" column of the first row; any failure leaves oaid null.
            cursor = this.context.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{"oaid"}, null);
            if (cursor != null && cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Throwable ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never returns null.
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }
}
