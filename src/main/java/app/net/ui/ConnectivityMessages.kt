/*
 * Logs a warning and shows an indefinite snackbar on the root layout. Its action calls retry() on
 * the same presenter.
 */
package app.net.ui

import app.log.AppLog
import br.com.bramelor.R
import com.google.android.material.snackbar.Snackbar

fun <T: ConnectivityErrorPresentable> T.showNoConnectivityMessage() {
    AppLog.logWarning(message = "[Mapa] Sem conexão")
    // If getContext() returns null, the title and action text fall back to empty strings instead
    // of failing.
    Snackbar
            .make(
                    this.getRootLayout(),
                    getContext()?.getString(R.string.no_connectivity_title).orEmpty(),
                    Snackbar.LENGTH_INDEFINITE
            )
            .setAction(
                    getContext()?.getString(R.string.no_connectivity_action).orEmpty(),
                    ActionClickListener { this.retry() }
            )
            .apply { show() }
}
