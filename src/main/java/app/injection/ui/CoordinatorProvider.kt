/*
 * Lets a component expose the CoordinatorLayout it hosts to other code.
 */
package app.injection.ui

import androidx.coordinatorlayout.widget.CoordinatorLayout

interface CoordinatorProvider {
    fun getCoordinatorLayout(): CoordinatorLayout
}
