package i.h.a.b.behavior;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * A callback interface to receive notifications of attach/detach events.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ViewAttachListener {
	/**
	 * Called when the view gains a window.
	 */
	public void onViewAttachedToWindow(View v);

	public void onViewDetachedFromWindow(View v);
}
