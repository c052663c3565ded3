/*
 * Single-method callback that receives an S instance, a new float value and a fromUser flag.
 */
package i.h.a.b.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OffsetListener<S> {

  void onOffsetChanged(@NonNull S slider, float value, boolean fromUser);
}
