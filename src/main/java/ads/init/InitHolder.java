/*
 * Holds the shared AdInitializer that selectors and callbacks use as loader.
 */
package ads.init;

public final class InitHolder {

    public static AdInitializer loader =  new AdInitializer((byte) 0);

}
