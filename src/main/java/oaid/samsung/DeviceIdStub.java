/*
 * Binder base for a local DeviceIdInterface implementation, with no members.
 */
package oaid.samsung;

import android.os.Binder;

/**
 * DeviceId 服务 Stub
 */
public abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
    
    public static final int defaultFlags = 0;
}
