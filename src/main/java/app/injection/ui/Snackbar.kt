package app.injection.ui

import com.google.android.material.snackbar.Snackbar

/**
 * Short snackbar anchored to the host's coordinator layout.
 */
fun CoordinatorProvider.showSnackbar(stringResource: Int) {
    Snackbar.make(getCoordinatorLayout(), stringResource,
            Snackbar.LENGTH_SHORT).show()
}
