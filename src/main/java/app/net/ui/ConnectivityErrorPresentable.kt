/*
 * The contract a screen implements so the no-connectivity snackbar can attach, read strings and
 * retry.
 */
package app.net.ui

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout

interface ConnectivityErrorPresentable {

    fun retry()

    fun getContext(): Context?

    fun getRootLayout(): CoordinatorLayout

}
