/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view to it.
 */
package app.net.ui

import android.view.View

class ActionClickListener(private val action: (View) -> Unit): View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }

}
