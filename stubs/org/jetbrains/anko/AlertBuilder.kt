// Stand-in for the Anko library (org.jetbrains.anko, anko-commons): alert dialog builder API.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes

/**
 * Builder DSL for a dialog of type [D]; [show] builds the dialog and shows it.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    /**
     * Readable here; Anko's own getters are deprecated at error level and throw when called.
     */
    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var customView: View
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun onCancelled(handler: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

/** Creates the builder used by the alert functions that take a factory, e.g. Appcompat. */
typealias AlertBuilderFactory<D> = (Context) -> AlertBuilder<D>

fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)

fun AlertBuilder<*>.noButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(android.R.string.no, handler)
