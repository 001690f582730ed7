package app.di.gasstation

import android.view.View

/** Adapts a function to View.OnClickListener. */
class FunctionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
  /**
   * Every click is forwarded unchanged with the clicked view.
   */
  override fun onClick(v: View) {
    callback(v)
  }
}
