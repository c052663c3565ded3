package ads.supplier;

import ads.init.OuidCallback;
import app.ids.IdSupplier;

/**
 * A supplier that has no id: reported where a source cannot look one up.
 */
public final class EmptyIdResult implements IdSupplier {

    @Override
    public final void shutdown() {
    }

    @Override
    public final void init(final OuidCallback callback) {
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    /**
     * Reports unsupported, so callers can tell this supplier has no id to look up.
     */
    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final String getOaid() {
        return "";
    }
}
