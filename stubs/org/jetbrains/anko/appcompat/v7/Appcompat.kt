// Stand-in for the Anko library (org.jetbrains.anko.appcompat.v7, anko-appcompat-v7): AndroidX AlertDialog builder.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AlertBuilderFactory

/** Builds androidx.appcompat dialogs, e.g. `alert(Appcompat, R.string.message) { ... }`. */
val Appcompat: AlertBuilderFactory<AlertDialog> = ::AppcompatAlertBuilder

/**
 * Unlike Anko, whose builders give these properties no readable getter, each property here reads
 * back the last value set through this builder, and customView throws IllegalStateException until
 * it is set.
 */
internal class AppcompatAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }

    override var titleResource: Int = 0
        set(value) { field = value; builder.setTitle(value) }

    override var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }

    override var messageResource: Int = 0
        set(value) { field = value; builder.setMessage(value) }

    override var customView: View
        get() = customViewValue ?: throw IllegalStateException("customView was not set")
        set(value) { customViewValue = value; builder.setView(value) }
    private var customViewValue: View? = null

    override var isCancelable: Boolean = true
        set(value) { field = value; builder.setCancelable(value) }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun onCancelled(handler: (dialog: DialogInterface) -> Unit) {
        builder.setOnCancelListener { dialog -> handler(dialog) }
    }

    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}
