// Stand-in for the speed test's gauge library (not served by any registry): draws a value arc over 0..100.
package gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class GaugeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 12 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()

    /** Value shown, in 0..100 once drawn (kept as set). */
    var targetValue: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var showRangeValues: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val inset = arcPaint.strokeWidth / 2
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset)

        arcPaint.color = Color.LTGRAY
        canvas.drawArc(oval, START, SWEEP, false, arcPaint)
        val fraction = targetValue.coerceIn(0f, 100f) / 100f
        arcPaint.color = Color.rgb(0x21, 0x96, 0xF3)
        canvas.drawArc(oval, START, SWEEP * fraction, false, arcPaint)

        textPaint.textSize = size / 5
        canvas.drawText(String.format("%.1f", targetValue), oval.centerX(), oval.centerY() + textPaint.textSize / 3, textPaint)
        if (showRangeValues) {
            textPaint.textSize = size / 12
            // Under the two ends of the arc, at 135 and 45 degrees.
            val d = oval.width() / 2 * 0.7071f
            val y = oval.centerY() + d + textPaint.textSize * 1.5f
            canvas.drawText("0", oval.centerX() - d, y, textPaint)
            canvas.drawText("100", oval.centerX() + d, y, textPaint)
        }
    }

    private companion object {
        const val START = 135f
        const val SWEEP = 270f
    }
}
