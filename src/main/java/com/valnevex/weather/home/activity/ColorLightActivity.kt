/*
 * Shows a full-screen color panel whose background and status bar switch to one of six colors when
 * the matching swatch is tapped. onCreate first makes the status bar transparent and lets content
 * extend under it. It then reuses or creates a tagged white view at the top of the content
 * container, and registers the activity as click listener for the six swatches and the top bar.
 * onClick picks its branch by comparing the clicked view with fresh findViewById lookups. Each
 * swatch branch sets the status bar and the bg_color layout to the same color resource, and the
 * top bar branch closes the page.
 */
package com.valnevex.weather.home.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.common.AppContext
import app.ui.click.BaseLayoutActivity
import app.statusbar.StatusBarUtils
import com.lotus.words.horn.R

/**
 * 彩光页：点击色块切换背景和状态栏颜色
 */
class ColorLightActivity : BaseLayoutActivity(), View.OnClickListener {
    /**
     * Supplies the layout for this page; every id looked up in onCreate and onClick must exist in
     * it, or findViewById returns null and the non-null typed call throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_color_light

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }

    /**
     * Lint resource-type warnings are suppressed for the whole of onCreate, not just one call.
     */
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏，并在内容顶部放一块状态栏高度的占位视图
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window.statusBarColor assignment
        // below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val systemUiVisibility = window.decorView.systemUiVisibility
        // OR-ing into the current flags keeps any already set; LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE lays content out under the status bar while the bar itself stays shown.
        window.decorView.systemUiVisibility = systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        val content = window.findViewById<ViewGroup>(android.R.id.content)
        // Looking the placeholder up by tag first means repeated setup reuses one view instead of
        // stacking another on top.
        val statusBarView = content.findViewWithTag<View>("TAG_STATUS_BAR")
        if (statusBarView != null) {
            // A placeholder that was hidden earlier is shown again before its color is reset to
            // white.
            if (statusBarView.visibility == View.GONE) {
                statusBarView.visibility = View.VISIBLE
            }
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        } else {
            val fakeStatusBarView = View(window.context)
            // The height comes from the platform dimen named status_bar_height, resolved by name
            // through the application's resources, so it matches the system bar on each device.
            val appResources = AppContext.getApp().resources
            fakeStatusBarView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                appResources.getDimensionPixelSize(
                    appResources.getIdentifier("status_bar_height", "dimen", "android")
                )
            )
            fakeStatusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            // The tag is what the lookup above matches on, so this view is found and reused on
            // later setups.
            fakeStatusBarView.tag = "TAG_STATUS_BAR"
            // Appended as the last child of the content container, so it is drawn over the top
            // strip of the page.
            content.addView(fakeStatusBarView)
        }
        // All six swatches and the top bar send clicks to this activity's onClick.
        findViewById<ImageView>(R.id.btn_light_one).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_light_two).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_light_three).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_light_four).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_light_five).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_light_six).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.csl_top_bar).setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The when subject is compared with each findViewById result in order, and the first equal
     * branch runs; a null view or one not listed matches nothing and the click has no effect.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.btn_light_one) -> {
                // Only the red swatch also passes the window and 255 to AppContext.setWindowAlpha
                // before changing colors.
                AppContext.setWindowAlpha(window, 255)
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_red),
                    false
                )

                // Status bar and page background take the same color resource, so the two read as
                // one continuous panel.
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_red)
            }

            findViewById<ImageView>(R.id.btn_light_two) -> {
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_purple),
                    false
                )
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_purple)
            }

            findViewById<ImageView>(R.id.btn_light_three) -> {
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_blue),
                    false
                )
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_blue)

            }

            findViewById<ImageView>(R.id.btn_light_four) -> {
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_blue2),
                    false
                )
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_blue2)

            }

            findViewById<ImageView>(R.id.btn_light_five) -> {
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_green),
                    false
                )
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_green)

            }

            findViewById<ImageView>(R.id.btn_light_six) -> {
                StatusBarUtils.setStatusBarColor(
                    this@ColorLightActivity,
                    ContextCompat.getColor(this@ColorLightActivity, R.color.color_color_yellow),
                    false
                )
                findViewById<ConstraintLayout>(R.id.bg_color).setBackgroundResource(R.color.color_color_yellow)

            }

            // The top bar works as a close button.
            findViewById<ConstraintLayout>(R.id.csl_top_bar) -> {
                finish()
            }
        }
    }
}
