/*
 * Holds the one process-wide DeviceIdSession shared by every DeviceIdProvider.
 */
package oaid.samsung;

/**
 * DeviceId 会话持有者
 */
public final class SessionHolder {
    
    public static DeviceIdSession session = new DeviceIdSession();
}
