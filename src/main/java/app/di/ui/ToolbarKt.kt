/*
 * Title and setup helpers for a ToolbarProvider. Each does nothing when toolbar is null, and
 * setupToolbar casts the provider to AppCompatActivity.
 */
package app.di.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.extensions.setupToolbar

fun ToolbarProvider.setTitle(string: String?) {
    toolbar?.title = string
}

fun ToolbarProvider.setTitle(@StringRes stringRes: Int) {
    setTitle(toolbar?.context?.getString(stringRes))
}

fun ToolbarProvider.setupToolbar() {
    toolbar?.let {
        (this as AppCompatActivity).setupToolbar(it)
    }
}
