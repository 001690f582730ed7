/*
 * Holds a shared Anko alert-builder setup that adds an OK positive button whose click handler does
 * nothing.
 */
package app.injection.service

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

object AlertOkDialogConfig {

    val configureAlert: AlertBuilder<out DialogInterface>.() -> Unit = {
        positiveButton(android.R.string.ok) { }
    }
}
