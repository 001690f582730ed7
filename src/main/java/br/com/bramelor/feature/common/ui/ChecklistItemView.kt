package br.com.bramelor.feature.common.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.bramelor.R

/**
 * One item of a checklist of tips: a check mark followed by the label the layout puts inside it
 * (a TextView with id checkText), laid out in a row.
 */
class ChecklistItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The check mark and the label share one row, vertically centered.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added here, after inflation, so the layout's label is already a child; index 0 puts the
        // mark before it.
        val mark = TextView(context).apply {
            text = CHECK_MARK
            setTextColor(ContextCompat.getColor(context, R.color.greeny_blue))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, MARK_SIZE_SP)
            // The 8 dp padding at density 2.0 gives 16 px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARK_PADDING_DP, resources.displayMetrics).toInt()
            setPadding(0, 0, padding, 0)
            // Screen readers skip the mark and read only the label.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        addView(mark, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private companion object {
        const val CHECK_MARK = "\u2713"
        const val MARK_SIZE_SP = 18f
        const val MARK_PADDING_DP = 8f
    }
}
