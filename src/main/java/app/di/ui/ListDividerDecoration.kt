package app.di.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A thin divider between the rows of a vertical list: the theme's list divider (a light grey line
 * when the theme has none). No divider follows the last row.
 */
class ListDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)?.mutate()
        it.recycle()
        drawable
    } ?: ColorDrawable(DEFAULT_COLOR)

    private val dividerHeight: Int = divider.intrinsicHeight.takeIf { it > 0 }
            ?: (context.resources.displayMetrics.density).roundToInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent, state)) outRect.setEmpty() else outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent, state)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.roundToInt()
            divider.setBounds(left, top, right, top + dividerHeight)
            divider.alpha = (child.alpha * 255).roundToInt()
            divider.draw(canvas)
        }
    }

    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == state.itemCount - 1
    }

    companion object {
        private const val DEFAULT_COLOR = 0x1F000000
    }
}
