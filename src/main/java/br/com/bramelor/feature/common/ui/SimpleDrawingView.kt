package br.com.bramelor.feature.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A plain drawing pad for a hand-written signature: every touch stroke is kept as a path and drawn
 * in black. The listener hears when the pad gets its first ink of a stroke and when it is cleared.
 */
class SimpleDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * notifyWrite comes on every ACTION_DOWN (the start of each stroke), notifyClear only from
     * clear().
     */
    interface DrawingListener {
        fun notifyClear()
        fun notifyWrite()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // The width is given in dp, e.g. 3 dp is 9 px at density 3.
        strokeWidth = STROKE_WIDTH_DP * resources.displayMetrics.density
    }

    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var listener: DrawingListener? = null

    /** True while nothing has been drawn since the view was created or last cleared. */
    var isEmpty: Boolean = true
        private set

    fun setListener(listener: DrawingListener?) {
        this.listener = listener
    }

    fun clear() {
        path.reset()
        isEmpty = true
        invalidate()
        listener?.notifyClear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking the move events mid-stroke; released on up
                // or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(x, y)
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f)
                lastX = x
                lastY = y
                isEmpty = false
                listener?.notifyWrite()
            }
            MotionEvent.ACTION_MOVE -> {
                // The points batched since the last event are added in order, so fast strokes keep
                // their shape.
                for (i in 0 until event.historySize) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                lineTo(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lineTo(x, y)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> return false
        }
        invalidate()
        return true
    }

    private fun lineTo(x: Float, y: Float) {
        // Quadratic segments through the midpoints keep the stroke smooth.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
        lastX = x
        lastY = y
    }

    /**
     * The strokes on a transparent bitmap of [width] x [height]: the drawing is cropped to the
     * strokes, scaled to fit with a small margin and centred, keeping its proportions.
     */
    fun getTransparentSignatureBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // An empty pad gives a fully transparent bitmap of the asked size.
        if (isEmpty) return bitmap

        val bounds = RectF()
        path.computeBounds(bounds, true)
        val half = paint.strokeWidth / 2
        // Grown by half the stroke width so the thick edges of the outermost strokes are not cut
        // off.
        bounds.inset(-half, -half)

        // Example: 400 x 200 gives a margin of 10 and a target of (10, 10, 390, 190).
        val margin = minOf(width, height) * MARGIN_RATIO
        val target = RectF(margin, margin, width - margin, height - margin)
        val matrix = Matrix().apply {
            setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER)
        }
        val scaled = Path(path).apply { transform(matrix) }
        // Example: strokes 760 wide into a 380 wide target give 0.5, so a 9 px stroke is exported
        // at 4.5 px. minOf(scale, 1f) keeps an enlarged drawing no thicker than on screen.
        val scale = if (bounds.width() > 0f) target.width() / bounds.width() else 1f
        // A copy, so the on-screen paint keeps its width.
        val scaledPaint = Paint(paint).apply {
            // The line keeps a readable width even when a large drawing is shrunk a lot.
            strokeWidth = maxOf(paint.strokeWidth * minOf(scale, 1f), MIN_EXPORT_STROKE)
        }
        Canvas(bitmap).drawPath(scaled, scaledPaint)
        return bitmap
    }

    companion object {
        private const val STROKE_WIDTH_DP = 3f
        private const val MIN_EXPORT_STROKE = 2f
        private const val MARGIN_RATIO = 0.05f
    }
}
