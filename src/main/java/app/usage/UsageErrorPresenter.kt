package app.usage

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics.setup.UserSessionManager
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.feature.navigation.AppRouter
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * Shows the failures of opening or closing the car over Bluetooth, with a retry and a way to the
 * support chat. Without a logged-in user there is nothing to retry, so the login screen is opened
 * instead.
 */
class UsageErrorPresenter(
    private val appRouter: AppRouter,
    private val userSessionManager: UserSessionManager
) {

    /** The screen the error is shown over. */
    interface Contract {
        /**
         * Null while the screen has no view; the error is then not shown.
         */
        fun getView(): View?
    }

    /** Kept so a new error replaces the dialog on screen instead of stacking a second one. */
    private var errorDialog: AlertDialog? = null

    /** Closing the car (finishing the trip) failed; [onRetry] tries to close it again. */
    fun show(view: Contract, onRetry: () -> Unit) {
        showError(view, R.string.usage_close_car_error, "Erro ao tentar fechar o carro", onRetry)
    }

    /** Opening the car failed; [retry] tries to open it again. */
    fun showRetry(view: Contract, retry: () -> Unit) {
        showError(view, R.string.usage_open_car_error, "Erro ao tentar abrir o carro", retry)
    }

    private fun showError(view: Contract, messageRes: Int, chatNotes: String, retry: () -> Unit) {
        // Walks the context's wrappers to the activity. A view not inside an AppCompatActivity
        // shows nothing.
        val activity = view.getView()?.context?.findActivity() ?: return
        // No dialog over an activity that is closing.
        if (activity.isFinishing) return

        // The session ended meanwhile (e.g. a rejected token): a retry would fail again.
        if (userSessionManager.user == null || userSessionManager.token.isNullOrEmpty()) {
            // Logged with the same note the chat would get, marked as having no session.
            AppLog.logInfo(message = "[Usage] $chatNotes sem sessão")
            appRouter.goToLoginAndFinish(activity)
            return
        }

        errorDialog?.dismiss()
        errorDialog = activity.alert(Appcompat, messageRes, R.string.dialog_title_ops) {
            // A back press or an outside tap does not close it; only the two buttons do.
            isCancelable = false
            positiveButton(R.string.tryAgain) {
                it.dismiss()
                retry()
            }
            negativeButton(R.string.dialog_action_chat) {
                it.dismiss()
                // The chat gets the same note as the log, naming which action failed.
                appRouter.openChat(activity, chatNotes)
            }
        }.build().apply { show() }
    }

    private fun Context.findActivity(): AppCompatActivity? {
        var context: Context? = this
        // A plain Activity is also a ContextWrapper, so the walk passes it to its base and ends
        // with null.
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) return context
            context = context.baseContext
        }
        return null
    }
}
