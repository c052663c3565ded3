/*
 * Shared static style values (ARGB colors parsed from hex strings and an animation duration) read
 * by any code, plus a Holder that creates its own HolderData.
 */
package i.j.image;

import android.content.Context;
import android.graphics.Color;

import lib.imaging.image.data.HolderData;

public class ViewStyle {


    public static int backgroundColor = Color.parseColor("#121212");
    public static int animationDuration = 300;
    public static int overlayColor = Color.parseColor("#55000000");
    public static int dimColor = Color.parseColor("#7F000000");

    public static class Holder {

        public final HolderData helper;

        public Holder(Context context) {
            // Each Holder gets a new HolderData of its own; nothing is shared between holders.
            this.helper = new HolderData();
        }
    }
}
