/*
 * Holds the one process-wide OpenIdSession shared by every OpenIdProvider.
 */
package oaid.heytap;

/**
 * OpenId 会话持有者
 */
public final class SessionHolder {
    
    public static OpenIdSession session = new OpenIdSession();
}
