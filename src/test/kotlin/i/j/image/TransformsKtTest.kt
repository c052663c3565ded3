/*
 * Checks three helpers in TransformsKt: the centred crop of a frame to an aspect ratio, the
 * rotation for an orientation value, and the ordering rule for zoom levels.
 */
package i.j.image

import android.graphics.Rect
import lib.capture.core.transform.AspectRatio
import lib.capture.core.transform.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransformsKtTest {

    @Test
    fun cropRectIsTheCentredLargestRectOfTheRatio() {
        // wider frame: full height, centred horizontally
        assertEquals(Rect(240, 0, 1680, 1080), TransformsKt.getCropRect(Size(1920, 1080), AspectRatio.of(4, 3)))
        // taller frame: full width, centred vertically
        assertEquals(Rect(0, 555, 1080, 1365), TransformsKt.getCropRect(Size(1080, 1920), AspectRatio.of(4, 3)))
        // same ratio within the tolerance: the whole frame
        assertEquals(Rect(0, 0, 3841, 2160), TransformsKt.getCropRect(Size(3841, 2160), AspectRatio.of(16, 9)))
    }

    @Test
    fun rotationDegreesFollowTheOrientation() {
        val degrees = (0..9).map { TransformsKt.getRotationDegrees(it) }
        // Values 3 and 4 give 180, 5 and 6 give 90, and 7 and 8 give 270; 0, 1, 2 and 9 give 0.
        assertEquals(listOf(0, 0, 0, 180, 180, 90, 90, 270, 270, 0), degrees)
    }

    @Test
    fun zoomLevelsMustRiseStrictly() {
        TransformsKt.checkZoomLevels(1f, 1.75f, 3f)
        // The first level must be below the second and the second below the third; a tie at either
        // step, or a middle level above the top, throws.
        assertThrows(IllegalArgumentException::class.java) { TransformsKt.checkZoomLevels(2f, 2f, 3f) }
        assertThrows(IllegalArgumentException::class.java) { TransformsKt.checkZoomLevels(1f, 3f, 3f) }
        assertThrows(IllegalArgumentException::class.java) { TransformsKt.checkZoomLevels(1f, 4f, 3f) }
    }
}
