/*
 * Launches each of eighteen fixed activities and checks that its layout starts with a TextView
 * showing the expected title. Each pair links an activity class to the text its layout should
 * show. The loop brings each activity through setup in turn and reads the first view of its
 * content root.
 */
package com.valnevex.weather

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.valnevex.weather.cards.FirstCardActivity
import com.valnevex.weather.cards.SecondCardActivity
import com.valnevex.weather.cards.ThirdCardActivity
import com.valnevex.weather.frames.FirstFrameActivity
import com.valnevex.weather.frames.SecondFrameActivity
import com.valnevex.weather.frames.ThirdFrameActivity
import com.valnevex.weather.pages.FirstPageActivity
import com.valnevex.weather.pages.SecondPageActivity
import com.valnevex.weather.pages.ThirdPageActivity
import com.valnevex.weather.panels.FirstPanelActivity
import com.valnevex.weather.panels.SecondPanelActivity
import com.valnevex.weather.panels.ThirdPanelActivity
import com.valnevex.weather.screens.FirstScreenActivity
import com.valnevex.weather.screens.SecondScreenActivity
import com.valnevex.weather.screens.ThirdScreenActivity
import com.valnevex.weather.sheets.FirstSheetActivity
import com.valnevex.weather.sheets.SecondSheetActivity
import com.valnevex.weather.sheets.ThirdSheetActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FixedScreensTest {

    @Test
    fun eachScreenShowsItsOwnLayout() {
        // The explicit Pair type lets one list hold all the different activity classes.
        val screens = listOf<Pair<Class<out Activity>, String>>(
            FirstCardActivity::class.java to "卡片 1", SecondCardActivity::class.java to "卡片 2",
            ThirdCardActivity::class.java to "卡片 3", FirstFrameActivity::class.java to "框架 1",
            SecondFrameActivity::class.java to "框架 2", ThirdFrameActivity::class.java to "框架 3",
            FirstPageActivity::class.java to "页面 1", SecondPageActivity::class.java to "页面 2",
            ThirdPageActivity::class.java to "页面 3", FirstPanelActivity::class.java to "面板 1",
            SecondPanelActivity::class.java to "面板 2", ThirdPanelActivity::class.java to "面板 3",
            FirstScreenActivity::class.java to "屏幕 1", SecondScreenActivity::class.java to "屏幕 2",
            ThirdScreenActivity::class.java to "屏幕 3", FirstSheetActivity::class.java to "表单 1",
            SecondSheetActivity::class.java to "表单 2", ThirdSheetActivity::class.java to "表单 3"
        )
        for ((screen, title) in screens) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // The first child of the content frame is the layout's top view. It and its first
            // child are cast directly, so a layout with any other shape fails with a
            // ClassCastException.
            val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            // The simple class name is the assertion message, so a failure names the screen.
            assertEquals(screen.simpleName, title, (root.getChildAt(0) as TextView).text.toString())
        }
    }
}
