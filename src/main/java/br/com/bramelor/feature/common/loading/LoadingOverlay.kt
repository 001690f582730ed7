package br.com.bramelor.feature.common.loading

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinner laid over the activity content. While shown it takes every touch, so the screen below
 * cannot be used. Placed below the given top view (the toolbar), which stays usable.
 */
class LoadingOverlay(private val activity: Activity) {

    /**
     * Created on the first show, then reused; hide keeps it attached.
     */
    private var overlay: FrameLayout? = null

    /**
     * [opaque] hides the content under the spinner (a loading view instead of the main view);
     * otherwise the content shows through a light veil.
     */
    fun show(opaque: Boolean, below: View? = null) {
        // Without a content frame nothing is shown.
        val root = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = overlay ?: createOverlay(root).also { overlay = it }
        view.setBackgroundColor(if (opaque) backgroundColor() else VEIL_COLOR)
        view.visibility = View.VISIBLE
        // Raised above views added to the content after it.
        view.bringToFront()
        placeBelow(root, view, below)
        // The top view may not be laid out yet on the first frame.
        if (below != null) root.post { placeBelow(root, view, below) }
    }

    fun hide() {
        // Before any show this does nothing.
        overlay?.visibility = View.GONE
    }

    private fun createOverlay(root: FrameLayout): FrameLayout {
        val view = FrameLayout(activity).apply {
            // Clickable and focusable, so touches and focus stop here.
            isClickable = true
            isFocusable = true
            visibility = View.GONE
            addView(ProgressBar(activity).apply { isIndeterminate = true },
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        return view
    }

    private fun placeBelow(root: View, view: View, below: View?) {
        // Example: top view at window y 80, root at 24, height 56: margin 80 − 24 + 56 = 112. A
        // hidden or unlaid top view gives 0.
        val top = if (below != null && below.visibility == View.VISIBLE && below.isLaidOut) {
            val belowLocation = IntArray(2)
            val rootLocation = IntArray(2)
            below.getLocationInWindow(belowLocation)
            root.getLocationInWindow(rootLocation)
            (belowLocation[1] - rootLocation[1] + below.height).coerceAtLeast(0)
        } else 0
        val params = view.layoutParams as FrameLayout.LayoutParams
        // The layout params are set only on change, which avoids a new layout pass on every show.
        if (params.topMargin != top) {
            params.topMargin = top
            view.layoutParams = params
        }
    }

    private fun backgroundColor(): Int {
        val value = TypedValue()
        // A background that is not a plain color, such as a drawable, falls back to white.
        return if (activity.theme.resolveAttribute(android.R.attr.colorBackground, value, true) &&
                value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else Color.WHITE
    }

    companion object {
        /**
         * Alpha 0x66 is 102 of 255, about 40% white.
         */
        private val VEIL_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
    }
}
