/*
 * Paired callbacks, onStart and onEnd, each given the non-null S instance concerned.
 */
package i.h.a.b.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StateListener<S> {

  void onStart(@NonNull S slider);

  void onEnd(@NonNull S slider);
}
