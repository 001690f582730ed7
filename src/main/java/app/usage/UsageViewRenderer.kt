/*
 * Renders a usage screen in one of two states by toggling the unlock and finish groups and
 * restyling the shared hint, button label and cancel button. bindUsage picks the state from the
 * usage flags; the finish state also hands the hint to PackInfoPresenter and the timer to
 * UsageTimePresenter.
 */
package app.usage

import android.os.Build
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import br.com.bramelor.R
import br.com.bramelor.data.Usage

class UsageViewRenderer(val packInfoPresenter: PackInfoPresenter,
                        val timePresenter: UsageTimePresenter) {
    fun bindUsage(view: View?,
                  usage: Usage?,
                  activity: AppCompatActivity?) {
        if (view == null) return
        if (usage == null) return
        // A usage that reports neither flag leaves the view unchanged.
        when {
            usage.isNotInitialized -> showUnlockState(view)
            usage.isInitialized -> {
                showFinishState(view, usage)
                timePresenter.setup(view, usage)
                // Rebuilds the activity's options menu; skipped when activity is null.
                activity?.invalidateOptionsMenu()
            }
        }

    }

    fun showUnlockState(view: View?) {
        if (view == null) return
		view.findViewById<FrameLayout>(R.id.unlockGroup).visibility = View.VISIBLE
		// INVISIBLE keeps the finish group's space in the layout, unlike the GONE used for the
		// cancel button in the finish state.
		view.findViewById<FrameLayout>(R.id.finishGroup).visibility = View.INVISIBLE
		view.findViewById<TextView>(R.id.hintText).text = view.context.getString(R.string.pre_usage_hint)
		view.findViewById<TextView>(R.id.buttonDescription).text = view.context.getString(R.string.txt_unlock_car)
		view.findViewById<TextView>(R.id.buttonDescription).setTextColor(ContextCompat.getColor(view.context, R.color.greeny_blue))
		view.findViewById<AppCompatButton>(R.id.cancelButton).visibility = View.VISIBLE
    }

    fun showFinishState(view: View?, usage: Usage?) {
        if (view == null) return
        if (usage == null) return
		view.findViewById<FrameLayout>(R.id.finishGroup).visibility = View.VISIBLE
		view.findViewById<FrameLayout>(R.id.unlockGroup).visibility = View.INVISIBLE
		// Here the hint comes from the pack, whereas the unlock state sets a fixed string.
		packInfoPresenter.bindHintText(view, usage.pack)
        // breakStrategy exists only from API 23 (M), so older devices keep the default line
        // breaking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			view.findViewById<TextView>(R.id.hintText).breakStrategy = Layout.BREAK_STRATEGY_BALANCED
        }
		view.findViewById<TextView>(R.id.buttonDescription).text = view.context.getString(R.string.txt_finish)
		view.findViewById<TextView>(R.id.buttonDescription).setTextColor(ContextCompat.getColor(view.context, R.color.red_pink))
		view.findViewById<AppCompatButton>(R.id.cancelButton).visibility = View.GONE
    }
}
