package br.com.bramelor.feature.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A button that shows a spinner in place of its text while loading. While loading it is disabled,
 * so it takes no clicks; the enabled state asked for in the meantime (setEnabled, Rx bindings) is
 * kept and applied again when loading ends.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    // Assigned in init, after the super constructor; setEnabled may run earlier (TextView reads
    // android:enabled in its constructor) and then writes it before init overwrites it.
    private var requestedEnabled: Boolean
    private val progress: CircularProgressDrawable
    private var savedText: CharSequence? = null

    /** Kotlin callers use the property, `isLoading = true`; setLoading(Boolean) does the same. */
    @set:JvmName("setLoadingState")
    var isLoading: Boolean = false
        set(value) {
            // An equal value returns here, so a second `isLoading = true` cannot save the empty
            // text over the label kept in savedText.
            if (field == value) return
            field = value
            applyLoading(value)
        }

    init {
        // The isLoading field is still false while the super constructor runs, so any setEnabled
        // call made there went straight through and this reads back its value.
        requestedEnabled = super.isEnabled()
        progress = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            // The colour is read once, here; later text colour changes do not reach the spinner.
            setColorSchemeColors(currentTextColor)
            // With this callback the spinner's animation frames invalidate the button, and
            // verifyDrawable accepts them.
            callback = this@ProgressButton
        }
    }

    /**
     * For Java callers; the property setter is renamed to setLoadingState so the two JVM
     * signatures do not clash.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    override fun setEnabled(enabled: Boolean) {
        requestedEnabled = enabled
        // While loading the button stays disabled and the request is only kept.
        super.setEnabled(enabled && !isLoading)
    }

    private fun applyLoading(loading: Boolean) {
        if (loading) {
            savedText = text
            text = ""
            super.setEnabled(false)
            progress.start()
        } else {
            progress.stop()
            text = savedText
            savedText = null
            super.setEnabled(requestedEnabled)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isLoading) return
        // The spinner is centred in the content area and sized to the text height.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        // Example: lineHeight 20 and a 200 x 40 content area give size 28, stroke 3.5 and radius
        // 12.25.
        val size = minOf(contentWidth, contentHeight, (lineHeight * 1.4f).toInt())
        progress.strokeWidth = size / 8f
        progress.centerRadius = (size - progress.strokeWidth) / 2f
        // The canvas is shifted by the scroll offset, so adding it keeps the spinner over the
        // visible area.
        val left = paddingLeft + (contentWidth - size) / 2 + scrollX
        val top = paddingTop + (contentHeight - size) / 2 + scrollY
        progress.setBounds(left, top, left + size, top + size)
        progress.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean =
        who === progress || super.verifyDrawable(who)

    override fun onDetachedFromWindow() {
        // Stopped so the animation does not run off screen; onAttachedToWindow restarts it while
        // still loading.
        progress.stop()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isLoading) progress.start()
    }
}
