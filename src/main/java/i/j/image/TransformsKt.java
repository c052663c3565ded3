/*
 * Static factories that build transforms and encoders from filters and arrays, plus standalone
 * geometry and buffer helpers. The createX methods each build one filter and pass it through wrap,
 * so every adjustment comes back as a Transform that chain or chainAll can combine. getCropRect
 * computes a centered crop, getRotationDegrees maps EXIF codes, and checkZoomLevels validates zoom
 * ordering. None of the methods keeps state between calls.
 */
package i.j.image;

import android.graphics.Rect;
import android.media.ExifInterface;

import androidx.annotation.NonNull;

import lib.capture.core.engine.encoder.Encoder;
import lib.capture.core.engine.encoder.EncoderGroup;
import lib.capture.core.transform.AspectRatio;
import lib.capture.core.transform.BrightnessFilter;
import lib.capture.core.transform.ChainAllTransform;
import lib.capture.core.transform.ChainTransform;
import lib.capture.core.transform.ContrastFilter;
import lib.capture.core.transform.Filter;
import lib.capture.core.transform.FilterTransform;
import lib.capture.core.transform.SaturationFilter;
import lib.capture.core.transform.SharpenFilter;
import lib.capture.core.transform.Size;
import lib.capture.core.transform.Transform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers for transforms, crop rects, float buffers and zoom checks.
 *
 */
public final class TransformsKt
{
    @NonNull
    public static Transform wrap(@NonNull final Filter filter) {
	    return new FilterTransform(filter);
	}

    /**
     * Maps an EXIF orientation to degrees; any other value gives 0.
     */
    public static int getRotationDegrees(int orientation) {
        // Mirrored orientations share a case with a plain rotation, so the returned degrees carry
        // no flip information.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @NonNull
    public static Transform chain(@NonNull Transform... transforms) {
		return new ChainTransform(transforms);
	}

    /**
     * The ordering must be strict: equal neighbours throw, so min 1, medium 1, max 3 fails on the
     * first check.
     */
    public static void checkZoomLevels(float minZoom, float mediumZoom, float maxZoom) {
		if(minZoom >= mediumZoom) {
			throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
		} else if(mediumZoom >= maxZoom) {
			throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
		}
    }

    @NonNull
    public static Rect getCropRect(@NonNull Size full, @NonNull AspectRatio srcAspect) {
        // Largest rect with the target aspect ratio, centered inside the full size.

        float fullRatio = AspectRatio.of(full.width, full.height).toFloat();
        int maxWidth;
        int maxHeight;
        // Within 0.0005, the full frame is used as-is, so float rounding never trims a pixel from
        // an already-matching frame.
        boolean ratiosAlmostEqual = Math.abs(srcAspect.toFloat() - fullRatio) <= 0.0005f;
        if (ratiosAlmostEqual) {
            maxWidth = full.width;
            maxHeight = full.height;
        } else if (AspectRatio.of(full.width, full.height).toFloat() > srcAspect.toFloat()) {
            maxHeight = full.height;
            maxWidth = Math.round(maxHeight * srcAspect.toFloat());
        } else {
            maxWidth = full.width;
            maxHeight = Math.round(maxWidth / srcAspect.toFloat());
        }

        int top;
        int left;
        int right;
        int bottom;

        if (ratiosAlmostEqual) {
            top = 0;
            left = 0;
            right = full.width;
            bottom = full.height;

        } else {
            // Centering splits leftover space evenly; for 1440 in 1920, left is round(480/2)=240
            // and right 1680, giving Rect(240, 0, 1680, 1080).
            top = Math.round((full.height - maxHeight) / 2f);
            left = Math.round((full.width - maxWidth) / 2f);
            right = maxWidth + left;
            bottom = maxHeight + top;
        }
        return new Rect(left, top, right, bottom);
    }

    @NonNull
	public static Encoder joinEncoders(@NonNull Encoder... encoders) {
		// Arrays.asList gives a fixed-size list backed by the varargs array, not an independent
		// copy.
		return new EncoderGroup(Arrays.asList(encoders));
	}

    @NotNull
    public static final float[] copyMatrix(@NotNull float[] param) {
        // Returns a new array of the same length, so changes to the copy leave the argument
        // untouched.
        return Arrays.copyOf(param, param.length);
    }

    @NonNull
	public static Transform chainAll(@NonNull Transform... transforms) {
		return new ChainAllTransform(transforms);
	}

    @NotNull
    public static final FloatBuffer createFloatBuffer(int size) {
        // size counts floats, not bytes; size 8 allocates 32 bytes in native order, and a negative
        // size makes allocateDirect throw.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(size * Float.BYTES).order(ByteOrder.nativeOrder());

        // The float view spans the whole capacity, so it holds exactly size floats.
        byteBuffer.limit(byteBuffer.capacity());
        return byteBuffer.asFloatBuffer();
    }

    @NonNull
    public static Transform createContrast(int value) {
        return wrap(new ContrastFilter(value));
    }
    @NonNull
    public static Transform createBrightness(int value) {
        return wrap(new BrightnessFilter(value));
    }
    @NonNull
    public static Transform createSaturation(int value) {
        return wrap(new SaturationFilter(value));
    }
    @NonNull
    public static Transform createSharpen(int value) {
        return wrap(new SharpenFilter(value));
    }

}
