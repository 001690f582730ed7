/*
 * View and TextView helpers: inflating a layout against a parent without attaching it, setting
 * visibility, applying a text style across API levels, toggling strike-through and keeping a top
 * margin clear of the system window inset.
 */
package app.extensions

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    // Passing this as root with attachToRoot false lets the layout's params be resolved against
    // this parent while the caller does the attaching.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

@Suppress("DEPRECATION")
fun TextView.setStyle(@StyleRes style: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(style)
    } else {
        setTextAppearance(context, style)
    }
}

fun TextView.strikeThrough(strike: Boolean) {
    // Only the strike-through bit is set or cleared; every other paint flag is kept.
    paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * The margin is set once at once, then on each insets pass replaced by the top system inset plus
 * topMargin, so 16 with a 24 inset gives 40, never growing on repeat passes; a null view does
 * nothing.
 */
fun View?.adjustInsetsTopMargin(topMargin: Int, onInsets: ((insets: WindowInsets) -> Unit)? = null) {
    (this?.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
        this.topMargin = topMargin
    }
    this?.setOnApplyWindowInsetsListener { view, insets ->
        onInsets?.invoke(insets)
        (view.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            this.topMargin = insets.systemWindowInsetTop + topMargin
        }
        insets
    }
}

/**
 * Calls [onChanged] with the new text after every edit of this view, including edits made in code
 * through setText.
 */
fun TextView.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString().orEmpty())
        }
    })
}
