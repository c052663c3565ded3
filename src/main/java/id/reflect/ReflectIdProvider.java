/*
 * At class load, looks up a platform id implementation by name and creates one instance of it. A
 * failed lookup leaves both fields null; a failed construction leaves only the instance null.
 */
package id.reflect;

public final class ReflectIdProvider {
    public static Object implInstance;
    public static Class<?> implClass;

    static {
        try {
            implClass = Class.forName("com.android.id.impl.IdProviderImpl");
            implInstance = implClass.newInstance();
        } catch (Throwable ignored) {}
    }
}
