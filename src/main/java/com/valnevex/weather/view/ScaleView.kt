/*
 * ImageView that resizes with a two-finger pinch: the gesture detector multiplies a running scale
 * by each step's factor, clamps it and applies it to scaleX and scaleY.
 */
package com.valnevex.weather.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * 可双指缩放的图片控件，以中心缩放 1~5 倍
 */
class ScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // For example, 4 × 1.5 = 6 is clamped to 5.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 5f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true claims the touch stream from ACTION_DOWN, so the detector keeps receiving
        // the later pointer events of the pinch.
        return true
    }
}
