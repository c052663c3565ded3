/*
 * Common contract for id sources: init reports through a callback, getters expose results.
 */
package app.ids;

import ads.init.OuidCallback;

/**
 * id 提供者
 */
public interface IdSupplier {

    void shutdown();

    void init(OuidCallback callback);

    boolean isLimited();

    boolean isSupported();

    String getOaid();
}
