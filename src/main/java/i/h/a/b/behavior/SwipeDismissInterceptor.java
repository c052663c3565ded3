package i.h.a.b.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Sets the swipe options of a {@link SwipeDismissBehavior} and reacts to touches on its
 * child {@link View}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SwipeDismissInterceptor {

	/**
	 * Applies fixed swipe settings to the given behavior once, at construction; later changes to
	 * the behavior are not undone here.
	 */
	public SwipeDismissInterceptor(@NonNull SwipeDismissBehavior<?> behavior) {
		behavior.setStartAlphaSwipeDistance(0.1f);
		behavior.setEndAlphaSwipeDistance(0.6f);
		behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
	}

	public void onInterceptTouchEvent(
		@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
		// Only down, up and cancel are handled; every other action is ignored.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A down event acquires the lock only when this check on the touch point passes.
				if(parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
					// Creates the shared instance if needed and takes its lock.
					if (GestureLock.instance == null) {
						GestureLock.instance = new GestureLock();
					}
					// The empty block just waits until no other thread holds the lock, then
					// releases it at once.
					synchronized (GestureLock.instance.lock) {}
				}
				break;
			// Up and cancel wait on the lock unconditionally, so a gesture ends the same way
			// whether it finished or was cancelled.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The shared instance is created lazily here as well, so this branch works even
				// when no down event came first.
				if (GestureLock.instance == null) {
					GestureLock.instance = new GestureLock();
				}
				synchronized (GestureLock.instance.lock) {}
				break;
		}
	}
}
