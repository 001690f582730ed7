/*
 * Adapts a View click listener to a Kotlin lambda, discarding its result.
 */
package app.feature.pendingdocs

import android.view.View

class LambdaClickListener(val handler: (View) -> Any, ) : View.OnClickListener {
  override fun onClick(view: View) {
    handler(view)
  }
}
