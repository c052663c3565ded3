/*
 * Shows days as a horizontally scrolling row of fixed-width WeatherItemView columns, rebuilt on
 * each setList, and draws the max and min temperature lines over them after the children. Both
 * lines share one scale built from every parsable value, and each point sits at its column's
 * centre within that column's chart area.
 */
package com.valnevex.weather.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.valnevex.weather.http.entity.weather.Daily

/**
 * 15 天预报图表：每天一列（WeatherItemView），最高温、最低温两条折线横跨各列
 */
class ZzWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    var firstLineColor = Color.parseColor("#ffaa00")
    var secondLineColor = Color.parseColor("#00b4ff")

    /** 最高温折线 */
    val firstLinePaint = linePaint(firstLineColor)

    /** 最低温折线 */
    val secondLinePaint = linePaint(secondLineColor)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }

    private val columns = LinearLayout(context)
    private var list: List<Daily> = emptyList()

    /** 1：平滑曲线，其余：折线 */
    private var lineType = 0
    /**
     * Defaults to a sixth of the screen width, for example 180 px on a 1080 px screen, so six
     * columns fill one screen.
     */
    private var columnWidth = resources.displayMetrics.widthPixels / 6
    private var listener: OnWeatherItemClickListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(columns)
    }

    private fun linePaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.color = color
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setLineType(type: Int) {
        lineType = type
        invalidate()
    }

    fun setLineWidth(width: Int) {
        firstLinePaint.strokeWidth = width.toFloat()
        secondLinePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /** 一屏宽显示几列 */
    fun setColumnNumber(number: Int) {
        // Existing columns keep their old layout params, so they are rebuilt; a number of 0 throws
        // ArithmeticException from the integer division.
        columnWidth = resources.displayMetrics.widthPixels / number
        setList(list)
    }

    fun setOnWeatherItemClickListener(listener: OnWeatherItemClickListener?) {
        this.listener = listener
    }

    fun setList(list: List<Daily>?) {
        this.list = list ?: emptyList()
        columns.removeAllViews()
        this.list.forEachIndexed { i, daily ->
            val item = WeatherItemView(context)
            item.setData(daily, i == 0)
            // The listener field is read at click time, so a listener set after setList still
            // receives clicks.
            item.setOnClickListener { listener?.onWeatherDayClick(item, daily) }
            columns.addView(item, LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val temps = list.flatMap { listOfNotNull(it.tempMax?.toIntOrNull(), it.tempMin?.toIntOrNull()) }
        // drawLine looks up column i for day i, so it needs exactly one column per day.
        if (temps.isEmpty() || columns.childCount != list.size) return
        // One range serves both lines; for example, maxes up to 31 and mins down to 18 give low 18
        // and high 31.
        val low = temps.minOrNull()!!
        val high = temps.maxOrNull()!!
        drawLine(canvas, firstLinePaint, low, high, -1) { it.tempMax }
        drawLine(canvas, secondLinePaint, low, high, 1) { it.tempMin }
    }

    /** textSide：-1 温度写在点上方，1 写在下方 */
    private fun drawLine(canvas: Canvas, paint: Paint, low: Int, high: Int, textSide: Int, temp: (Daily) -> String?) {
        val path = Path()
        var lastX = 0f
        var lastY = 0f
        textPaint.color = paint.color
        list.forEachIndexed { i, daily ->
            val value = temp(daily)?.toIntOrNull() ?: return@forEachIndexed
            val item = columns.getChildAt(i) as WeatherItemView
            // Keeps points 1.5 text sizes inside the chart area, for example 54 px when textSize
            // is 36 px, which leaves room for the labels.
            val pad = textPaint.textSize * 1.5f
            val top = columns.top + item.top + item.chartArea.top + pad
            val bottom = columns.top + item.top + item.chartArea.bottom - pad
            val x = columns.left + item.left + item.width / 2f
            // Example with low 18, high 31, top 100 and bottom 300: 31 maps to 100, 18 to 300 and
            // 24 to about 207.7; when high equals low, every point is centred.
            val y = if (high == low) (top + bottom) / 2 else bottom - (value - low) * (bottom - top) / (high - low)
            when {
                path.isEmpty -> path.moveTo(x, y)
                // Both control points use the midpoint x, so each segment leaves and enters its
                // points horizontally.
                lineType == 1 -> path.cubicTo((lastX + x) / 2, lastY, (lastX + x) / 2, y, x, y)
                else -> path.lineTo(x, y)
            }
            canvas.drawCircle(x, y, paint.strokeWidth, paint)
            canvas.drawText("$value°", x, y + textSide * textPaint.textSize, textPaint)
            lastX = x
            lastY = y
        }
        canvas.drawPath(path, paint)
    }

    interface OnWeatherItemClickListener {
        fun onWeatherDayClick(view: WeatherItemView?, bean: Daily?)
    }
}
