/*
 * Builds styled toasts from a custom layout. A plain toast is created, then its view is replaced
 * by toast_layout. That layout gets a frame background, which can be tinted, an optional icon, and
 * text styled by the static settings. The static fields act as global settings read on each call,
 * so changes affect later toasts only. When stacking is off, the previous toast is cancelled and
 * replaced as lastToast. Toasts are returned unshown, so the caller must call show.
 */
package toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.lotus.words.horn.R;

@SuppressLint("InflateParams")
public class ToastHelper {

    public static final Typeface SANS_SERIF_CONDENSED =  Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * Set only while allowStacking is false; with stacking on it is left as it was.
     */
    public static Toast lastToast = null;

    /**
     * Global text styling applied to every later toast; textSize is in sp.
     */
    public static Typeface typeface = SANS_SERIF_CONDENSED;
    public static int textSize = 16;
    /**
     * When true, the icon drawable passed in is color-filtered in place with contentTint.
     */
    public static boolean tintIcon = true;
    public static boolean allowStacking = true;


    @SuppressLint("ShowToast")
    @CheckResult
    public static Toast makeToast(@NonNull Context context, @NonNull CharSequence message, Drawable icon, @ColorInt int frameTint, @ColorInt int contentTint, int duration, boolean withIcon, boolean shouldTint) {
        // Empty text is enough, because setView below replaces the whole content.
        Toast currentToast = Toast.makeText(context, "", duration);

        // Inflated without a parent; the toast becomes its owner through setView.
        View toastLayout =  ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView toastIcon =  toastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView =  toastLayout.findViewById(R.id.toast_text);
        Drawable background;

        if (shouldTint) {
            // The cast requires toast_frame to resolve to a nine-patch. SRC_IN keeps the frame's
            // shape and paints it in frameTint.
            background = (NinePatchDrawable) AppCompatResources.getDrawable(context, R.drawable.toast_frame);
            background.setColorFilter(frameTint, PorterDuff.Mode.SRC_IN);
        } else {
            background = AppCompatResources.getDrawable(context, R.drawable.toast_frame);
        }
        toastLayout.setBackground(background);

        if (withIcon) {
            // withIcon with a null icon throws IllegalArgumentException before the toast is
            // finished.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            if (tintIcon) {
                icon.setColorFilter(contentTint, PorterDuff.Mode.SRC_IN);
            }
            toastIcon.setBackground(icon);
        } else {
            // GONE rather than INVISIBLE, so the text takes the icon's space.
            toastIcon.setVisibility(View.GONE);
        }
        toastTextView.setText(message);
        toastTextView.setTextColor(contentTint);
        toastTextView.setTypeface(typeface);
        // COMPLEX_UNIT_SP makes the default 16 scale with the user's font size setting.
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        currentToast.setView(toastLayout);

        // With stacking off, a second toast cancels the first; stacking stays off until the flag
        // changes.
        if (!allowStacking) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = currentToast;
        }
        return currentToast;
    }

    @CheckResult
    public static Toast makeDefaultToast(@NonNull Context context, @NonNull CharSequence message) {
        // Short toast with no icon: the frame is tinted normalColor and the text is
        // defaultTextColor.
        return makeToast(context, message, null, ContextCompat.getColor(context, R.color.normalColor), ContextCompat.getColor(context, R.color.defaultTextColor), Toast.LENGTH_SHORT, false, true);
    }
}
