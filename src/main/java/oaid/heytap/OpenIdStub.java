/*
 * Binder base for a local OpenIdInterface implementation, with no members.
 */
package oaid.heytap;

import android.os.Binder;

/**
 * OpenId 服务 Stub
 */
public abstract class OpenIdStub extends Binder implements OpenIdInterface {
    
    public static final int defaultFlags = 0;
}
