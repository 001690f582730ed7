/*
 * Extension functions that turn failures into alert dialogs, doing the UI work on the main thread.
 * handleError sorts a throwable by type: connectivity and timeout failures go to a connectivity
 * message, Unauthorized goes to login, and API failures go through handleApiError. Any other
 * throwable gets a generic alert that offers a chat. handleApiError turns resource ids into
 * strings and hands them to handleApiErrorCustomMessageString. That function logs the error and
 * then shows a plain alert or an alert with chat, and both pick their text in the same way.
 * setButtonColors builds a dialog whose button colours are applied when it is shown.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.injection.core.AnalyticsTracker
import br.com.bramelor.feature.help.chat.startZendeskChat
import app.net.ui.ConnectivityErrorPresentable
import app.net.ui.showNoConnectivityMessage
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorResponse
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error
import br.com.bramelor.data.User
import br.com.bramelor.feature.help.about.ContractActivity
import br.com.bramelor.feature.navigation.AppRouter
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.yesButton
import java.util.concurrent.TimeoutException

/**
 * Every branch that shows something needs a non-null activity; with a null activity the call at
 * most logs or does nothing.
 */
fun Context.handleError(
    activity: Activity? = null,
    throwable: Throwable? = null,
    notes: String? = "",
    appRouter: AppRouter? = null,
    user: User? = null,
    showChat: Boolean? = false
) = runOnUiThread {
    // Logs only when a throwable exists, and shows the alert only when an activity was passed.
    fun showGenericError() {
        throwable?.let { AppLog.logInfoWithStack(throwable = it, message = notes) }

        // For example, a throwable whose localized message is "timeout" gives "(timeout)", and no
        // throwable gives an empty suffix.
        val errorTexto = if (throwable == null) "" else "(${throwable.localizedMessage})"

        if (activity != null) {
            activity.showErrorAlert(
                R.string.dialog_title_ops, R.string.generic_error,
                activity,
                throwable,
                "Tela: ${activity.javaClass.simpleName} $notes $errorTexto",
                user
            )
        }
    }

    when {

        // ConnectivityErrorPresentable is checked first, so an activity that is both that and a
        // ContractActivity gets the presentable's own message.
        throwable is Error.NoConnectivity || throwable is TimeoutException -> {
            if (activity is ConnectivityErrorPresentable) {
                activity.showNoConnectivityMessage()
            } else if (activity is ContractActivity) {
                activity.showAlertMessage(R.string.dialog_message_connection_without)
            } else {
                showGenericError()
            }
        }
        // Navigates only when both activity and appRouter are non-null; no dialog is shown and
        // nothing is logged here.
        throwable is Error.Unauthorized -> {
            if (activity != null) {
                appRouter?.goToLogin(activity)
            }
        }
        throwable is Error.ApiErrorNew -> {
            if (activity != null) {
                activity.handleApiError(
                    error = throwable,
                    logMessage = notes,
                    appRouter = appRouter,
                    showChat = showChat ?: false,
                    onAccept = { }
                )
            }
        }
        // UsageNotFound is wrapped as an ApiErrorNew carrying a BAD_REPORT response, so it reaches
        // the same API dialog path.
        throwable is Error.UsageNotFound -> {
            if (activity != null) {
                activity.handleApiError(
                    error = Error.ApiErrorNew(ApiErrorResponse(ApiErrorType.BAD_REPORT)),
                    logMessage = notes,
                    appRouter = appRouter,
                    showChat = showChat ?: false,
                    onAccept = { }
                )
            }
        }
        else -> showGenericError()
    }
}

/**
 * Builds a titled alert, and adds the chat action only when an activity is given, because the chat
 * needs it.
 */
fun Context.showErrorAlert(
    titleResId: Int,
    messageResId: Int,
    activity: Activity? = null,
    throwable: Throwable? = null,
    notes: String? = "",
    user: User?
) = runOnUiThread {
    fun showGenericError() = alert(messageResId) {
        titleResource = titleResId
        yesButton {
            it.dismiss()
        }
        if (activity != null) {
            positiveButton(getString(R.string.dialog_action_chat)) {
                val errorTexto = if (throwable == null) "" else "(${throwable.localizedMessage})"
                // The chat receives screen context such as "Tela: LoginActivity notes (timeout)".
                startZendeskChat(activity, "Tela: ${activity.javaClass.simpleName} $notes $errorTexto", user)
            }
        }
    }
    showGenericError().show()
}

/**
 * getButton returns null until the dialog has been shown, so this must run after show, as
 * setButtonColors does.
 */
fun AlertDialog.positiveButtonColor(colorResource: Int) {
    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorResource))
}

fun AlertBuilder<DialogInterface>.setButtonColors(
    positiveButtonColorResource: Int? = null,
    negativeButtonColorResource: Int? = null
): AlertDialog {
    // build() returns a DialogInterface; the cast exposes getButton and setOnShowListener.
    val alertDialog = this.build() as AlertDialog

    alertDialog?.apply {
        // Colours are applied in the show listener because the buttons exist only then; a null
        // resource leaves that button's default colour.
        setOnShowListener { dialog ->
            val d = dialog as AlertDialog
            positiveButtonColorResource?.let {
                d.positiveButtonColor(it)
            }
            negativeButtonColorResource?.let {
                d.negativeButtonColor(it)
            }
        }
    }

    return alertDialog
}

fun AlertDialog.negativeButtonColor(colorResource: Int) {
    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, colorResource))
}

/**
 * Shows nothing when the response has no errorMessage or the receiver activity is null.
 */
fun Activity?.showAlertCustomMessageString(
    error: ApiErrorResponse,
    customMessageString: String? = null,
    customTitleString: String? = null,
    onAccept: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    error.errorMessage?.let {
        this?.runOnUiThread {
            val messageString = when {
                // A non-empty errors list wins over customMessageString. Each formatted id becomes
                // one line, so two ids give a two-line message.
                !error.errors.isNullOrEmpty() -> {
                    error.formattedErrorIds.joinToString("\n") {
                        this.getString(it)
                    }
                }
                else -> {
                    customMessageString ?: this.getString(it.messageId)
                }
            }

            // A custom title overrides the title id from errorMessage.
            val titleString = customTitleString ?: this.applicationContext.getString(it.titleId)

            alert(messageString, titleString) {
                yesButton {
                    onAccept.invoke()
                }
                // A negative button exists only when onDismiss is given, so the dialog then has
                // two actions.
                onDismiss?.let {
                    noButton {
                        onDismiss.invoke()
                    }
                }
            }.show()
        }
    }
}

/**
 * Chooses its text like showAlertCustomMessageString but always adds a chat button, and passes the
 * final message text to the chat.
 */
fun Activity?.showAlertWithChat(
    error: ApiErrorResponse,
    appRouter: AppRouter?,
    analytics: AnalyticsTracker?,
    customMessageString: String? = null,
    customTitleString: String? = null,
    onAccept: () -> Unit
) {
    error.errorMessage?.let {
        this?.runOnUiThread {
            val messageString = when {
                !error.errors.isNullOrEmpty() -> {
                    error.formattedErrorIds.joinToString("\n") {
                        this.getString(it)
                    }
                }
                else -> {
                    customMessageString ?: this.getString(it.messageId)
                }
            }

            val titleString = customTitleString ?: this.applicationContext.getString(it.titleId)

            alert(messageString, titleString) {
                yesButton {
                    onAccept.invoke()
                }
                // The chat opens only when the activity is an AppCompatActivity; on any other
                // activity the chat is not opened.
                negativeButton(R.string.dialog_action_chat) {
                    (this@showAlertWithChat as? AppCompatActivity)?.let { appCompatActivity ->
                        appRouter?.openChat(appCompatActivity, messageString, analytics)
                    }
                }
            }.show()
        }
    }
}

/**
 * A null or zero id counts as absent. For example, customMessageId = 0 gives a null string, so the
 * response's own message is used. A null receiver also yields null strings.
 */
fun Activity?.handleApiError(
    error: Error.ApiErrorNew,
    logMessage: String? = null,
    customMessageId: Int? = null,
    customTitleId: Int? = null,
    appRouter: AppRouter? = null,
    analytics: AnalyticsTracker? = null,
    showChat: Boolean = false,
    onAccept: () -> Unit
) {
    val customMessageString = if (customMessageId != null && customMessageId != 0) {
        this?.getString(customMessageId)
    } else {
        null
    }

    val customTitleString = if (customTitleId != null && customTitleId != 0) {
        this?.getString(customTitleId)
    } else {
        null
    }

    handleApiErrorCustomMessageString(
        error = error,
        logMessage = logMessage,
        customMessageString = customMessageString,
        customTitleString = customTitleString,
        appRouter = appRouter,
        analytics = analytics,
        showChat = showChat,
        onAccept = onAccept
    )
}

/**
 * Logging happens before any check on the activity, so it runs even when no dialog can appear; a
 * null errorMessage adds an empty suffix.
 */
fun Activity?.handleApiErrorCustomMessageString(
    error: Error.ApiErrorNew,
    logMessage: String? = null,
    customMessageString: String? = null,
    customTitleString: String? = null,
    appRouter: AppRouter? = null,
    analytics: AnalyticsTracker? = null,
    showChat: Boolean = false,
    onAccept: () -> Unit
) {
    AppLog.logInfoWithStack(throwable = error, message = "$logMessage ${error.response.errorMessage ?: ""}")

    // The plain alert path passes no onDismiss, so it has a single accept button.
    if (showChat) {
        showAlertWithChat(error.response, appRouter, analytics, customMessageString, customTitleString, onAccept)
    } else {
        showAlertCustomMessageString(error.response, customMessageString, customTitleString, onAccept)
    }
}
