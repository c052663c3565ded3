package i.h.a.b.behavior;

/**
 * The shared instance whose lock SwipeDismissInterceptor waits on while a touch gesture starts
 * or ends.
 */
public class GestureLock {

    /**
     * Null until assigned. Every waiter must use this same instance for the lock to work.
     */
    public static GestureLock instance;

    /**
     * Final, so every user synchronizes on the same object.
     */
    public final Object lock = new Object();
}
