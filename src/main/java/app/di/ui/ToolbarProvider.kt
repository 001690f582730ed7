/*
 * Lets a screen expose its toolbar, which may be null.
 */
package app.di.ui

import androidx.appcompat.widget.Toolbar

interface ToolbarProvider {
    val toolbar: Toolbar?
}
