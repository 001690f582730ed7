// Stand-in for the floating-label EditText library (widget.material.edittext): the edit text itself.
package widget.material.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import widget.material.edittext.validation.Validator

/**
 * EditText that keeps a list of [Validator]s, checked by [validate] / [isValid], which put the
 * failing validator's message on the field as its error. Once the user has typed, the hint is
 * drawn as a small label above the text; a set maximum draws a "count / max" counter on the same
 * row. The underline takes the underline colour, or the primary colour while focused.
 */
open class FloatingLabelEditText : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        const val FLOATING_LABEL_NONE = 0
        const val FLOATING_LABEL_NORMAL = 1
        const val FLOATING_LABEL_HIGHLIGHT = 2

        private const val LABEL_TEXT_SIZE_SP = 12f
        private const val LABEL_SPACING_DP = 4f
    }

    private val validatorList = ArrayList<Validator>()

    private var floatingLabelMode = FLOATING_LABEL_NONE
    private var underlineColor: Int? = null
    private var primaryColor: Int? = null
    private var floatingLabelTextColor: Int? = null
    private var maxCharacters = 0
    /** Extra top padding already added for the label row, so it is only added once. */
    private var labelRowHeight = 0

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE_SP, resources.displayMetrics
        )
    }
    private val textBounds = Rect()

    fun getValidators(): List<Validator> = validatorList

    fun addValidator(validator: Validator): FloatingLabelEditText {
        validatorList.add(validator)
        return this
    }

    fun clearValidators() {
        validatorList.clear()
    }

    /**
     * Checks the validators in order and stops at the first failure, whose message becomes the
     * error; when all pass the error is cleared. Without validators the field is valid.
     */
    open fun validate(): Boolean {
        if (validatorList.isEmpty()) return true
        val value: CharSequence = text ?: ""
        val isEmpty = value.isEmpty()
        for (validator in validatorList) {
            if (!validator.isValid(value, isEmpty)) {
                // This stub sets the platform TextView error, which shows a popup. The library
                // keeps the message and draws it as text below the underline instead.
                error = validator.errorMessage
                return false
            }
        }
        error = null
        return true
    }

    /** Same as [validate]: runs the validators and shows the error of the first failing one. */
    fun isValid(): Boolean = validate()

    fun setFloatingLabel(mode: Int) {
        floatingLabelMode = mode
        updateLabelRow()
    }

    fun setUnderlineColor(color: Int) {
        underlineColor = color
        updateUnderline()
    }

    fun setPrimaryColor(color: Int) {
        primaryColor = color
        updateUnderline()
    }

    fun setFloatingLabelTextColor(color: Int) {
        floatingLabelTextColor = color
        invalidate()
    }

    /** Zero or less removes the counter. */
    fun setMaxCharacters(max: Int) {
        maxCharacters = max
        updateLabelRow()
    }

    private fun updateUnderline() {
        val normal = underlineColor ?: primaryColor ?: return
        val focused = primaryColor ?: normal
        ViewCompat.setBackgroundTintList(
            this,
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                intArrayOf(focused, normal)
            )
        )
    }

    /** Reserves (or gives back) room above the text for the floating label and the counter. */
    private fun updateLabelRow() {
        val needed = if (floatingLabelMode != FLOATING_LABEL_NONE || maxCharacters > 0) {
            val metrics = labelPaint.fontMetricsInt
            (metrics.descent - metrics.ascent) + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, LABEL_SPACING_DP, resources.displayMetrics
            ).toInt()
        } else {
            0
        }
        if (needed != labelRowHeight) {
            setPadding(paddingLeft, paddingTop - labelRowHeight + needed, paddingRight, paddingBottom)
            labelRowHeight = needed
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (labelRowHeight == 0) return
        val baseline = scrollY + paddingTop - labelRowHeight - labelPaint.fontMetricsInt.ascent

        // Here the label appears or disappears at once when the text turns non-empty or empty. The
        // library animates it in and out.
        val label = hint
        if (floatingLabelMode != FLOATING_LABEL_NONE && !label.isNullOrEmpty() && !text.isNullOrEmpty()) {
            labelPaint.color = when {
                floatingLabelMode == FLOATING_LABEL_HIGHLIGHT && hasFocus() && primaryColor != null -> primaryColor!!
                else -> floatingLabelTextColor ?: currentHintTextColor
            }
            canvas.drawText(label.toString(), (scrollX + paddingLeft).toFloat(), baseline.toFloat(), labelPaint)
        }

        if (maxCharacters > 0 && hasFocus()) {
            val length = text?.length ?: 0
            val counter = "$length / $maxCharacters"
            labelPaint.color = if (length > maxCharacters) Color.RED else (floatingLabelTextColor ?: currentHintTextColor)
            labelPaint.getTextBounds(counter, 0, counter.length, textBounds)
            val x = scrollX + width - paddingRight - textBounds.width()
            canvas.drawText(counter, x.toFloat(), baseline.toFloat(), labelPaint)
        }
    }
}
