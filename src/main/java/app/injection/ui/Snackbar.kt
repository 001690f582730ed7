package app.injection.ui

import com.google.android.material.snackbar.Snackbar

/**
 * Short snackbar anchored to the host's view from N().
 */
fun SnackbarHost.showSnackbar(stringResource: Int) {
    Snackbar.make(N(), stringResource,
            Snackbar.LENGTH_SHORT).show()
}
