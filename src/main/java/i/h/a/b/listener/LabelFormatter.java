package i.h.a.b.listener;

import androidx.annotation.NonNull;

/** A label formatter interface to return a formatted string for a value. */
public interface LabelFormatter {
  /**
   * Must return a non-null string for every value.
   */
  @NonNull
  String formatValue(float value);
}
