package i.h.a.b.behavior;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * A callback interface to receive notifications of view layout change events.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LayoutChangeListener {
	/**
	 * Bounds are in the parent's coordinates.
	 */
	public void onLayoutChanged(View v, int left, int top, int right, int bottom);
}
