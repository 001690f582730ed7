/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view to it.
 */
package app.usage

import android.view.View

class FunctionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(view)
    }
}
