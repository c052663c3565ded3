package i.h.a.b.behavior;

/**
 * The shared instance whose lock SwipeDismissInterceptor waits on while a touch gesture starts
 * or ends.
 */
public class RefreshListener {

    public static RefreshListener instance;

    public final Object lock = new Object();
}
