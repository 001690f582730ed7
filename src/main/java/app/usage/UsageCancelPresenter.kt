/*
 * Runs the dialogs for cancelling a usage. A confirmation dialog is worded by whether five minutes
 * have passed since the usage began, and a follow-up dialog asks whether to report a problem. The
 * answer goes back through the caller's callback, so this presenter never sends the cancel request
 * itself. Outcomes come back through cancelUsageSuccess, cancelUsageFailure or
 * handleUsageAlreadyDone, which route to home or the report-problem screen.
 * isShowingCancellationMessage links the success dialog to handleUsageAlreadyDone.
 */
package app.usage

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import br.com.bramelor.data.Usage
import br.com.bramelor.data.UsageCancellationResult
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.feature.report.ReportProblemActivity
import br.com.bramelor.feature.common.loading.LoadingProvider
import app.extensions.millisSince
import app.extensions.handleError
import app.extensions.setButtonColors
import app.format.CurrencyFormatter
import app.log.AppLog
import com.zopim.android.sdk.api.ZopimChat
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class UsageCancelPresenter(val context: Context, val appRouter: AppRouter, val financeUtils: CurrencyFormatter) {

    var isShowingCancellationMessage = false
    /**
     * Each field holds the last dialog shown, so that dialog can be dismissed before a new one
     * replaces it and dialogs do not stack.
     */
    var reportProblemDialog: AlertDialog? = null
    var usageCancelledDialog: AlertDialog? = null


    /**
     * Both branches lead to the same problem dialog; only the title, the message and the positive
     * button text differ. For example, a usage that began 2 minutes ago leaves 180000 ms, which
     * picks the before-5-min message, no title and the cancel button. At exactly 5 minutes the
     * value is 0, which picks the after-5-min branch.
     */
    fun showUsageCancelDialog(activity: AppCompatActivity, usage: Usage, onCancel: (shouldReportProblem: Boolean) -> Unit): AlertDialog {
        // Time left in the 5-minute window after the usage began
        val millisToCancel = TimeUnit.MINUTES.toMillis(5) - millisSince(usage.beginDateTime)
        val message = if (millisToCancel > 0) R.string.dialog_message_cancel_before_5_min else R.string.dialog_message_cancel_after_5_min

        val dialog = activity.alert(Appcompat, message) {
            if (millisToCancel <= 0) titleResource = R.string.dialog_title_cancel
            positiveButton(if (millisToCancel > 0) R.string.btn_text_cancel else R.string.button_agree) {
                showUsageProblemDialog(activity, onCancel)
            }
            negativeButton(R.string.btn_back) { }
        }

        return dialog.setButtonColors(R.color.dialog_destructive_button)
    }

    /**
     * Only the two buttons call shouldReportProblem, with true or false. Closing the dialog any
     * other way never calls it.
     */
    private fun showUsageProblemDialog(activity: AppCompatActivity, shouldReportProblem: (Boolean) -> Unit) {
        reportProblemDialog?.dismiss()
        reportProblemDialog = activity.alert(Appcompat, R.string.dialog_txt_cancel_problem) {
            positiveButton(R.string.to_report) {
                AppLog.logDebug(message = "[DIALOG_USE_PROBLEM] SIM")
                shouldReportProblem(true)
                it.dismiss()
            }
            negativeButton(R.string.button_no) {
                AppLog.logDebug(message = "[DIALOG_USE_PROBLEM] NÃO")
                shouldReportProblem(false)
                it.dismiss()
            }
        }.setButtonColors(R.color.dialog_destructive_button)
        reportProblemDialog?.show()
    }

    /**
     * A null result goes straight home. A result with shouldReportIssue opens the report screen,
     * with no revenue callback and no dialog. Any other result reports revenue and then shows the
     * result dialog.
     */
    fun cancelUsageSuccess(view: Contract, result: UsageCancellationResult?, onRevenue: (value: BigDecimal) -> Unit) {
        ZopimChat.trackEvent("Conseguiu cancelar o uso")
        view.setLoading(false)
        view.hideLoading()
        if (result == null) {
            appRouter.goToHome(view.getActivity())
            return
        }

        if (result.shouldReportIssue) {
            appRouter.goToReportProblem(view.getActivity(), ReportProblemActivity.Origin.CANCELLATION.value)
            return
        }

        // onRevenue fires only when the converted amount is non-zero. A null total is converted as
        // zero.
        val amount = getRevenue(result)
        if (amount.signum() != 0) {
            onRevenue(amount)
        }


        val message = cancelledMessage(result)
        // Stays true until the user confirms or cancels the result dialog, which also blocks
        // handleUsageAlreadyDone.
        isShowingCancellationMessage = true
        usageCancelledDialog?.dismiss()
        view.getActivity()?.let { activity ->
            usageCancelledDialog = activity.alert(Appcompat, message, activity.getString(R.string.usage_cancelled)) {
                positiveButton(android.R.string.yes) {
                    isShowingCancellationMessage = false
                    it.dismiss()
                    appRouter.goToHome(view.getActivity())
                }
                // Resets the flag when the dialog is dismissed without its button, so the flag is
                // not left true.
                onCancelled { isShowingCancellationMessage = false }
            }.build()
            usageCancelledDialog?.show()
        }
    }

    fun cancelUsageFailure(view: Contract, throwable: Throwable) {
        context.handleError(view.getActivity(), throwable, "Erro ao tentar cancelar uso", appRouter)
        ZopimChat.trackEvent("Erro ao tentar cancelar o uso")
        view.hideLoading()
    }

    /**
     * A null total gives the generic cancelled text. A converted total of zero gives the no-charge
     * text. Any other total gives the invoice label followed by the formatted amount. compareTo is
     * used instead of equals because BigDecimal equals depends on scale, and 0.00 must also count
     * as zero.
     */
    private fun cancelledMessage(result: UsageCancellationResult): String =
        if (result.amountTotal == null)
            context.getString(R.string.txt_usage_cancelled)
        else {
            getRevenue(result).let {
                if (it.compareTo(BigDecimal(0)) == 0)
                    context.getString(R.string.txt_no_charge)
                else
                    "${context.getString(R.string.dialog_message_invoice_value)}${financeUtils.formatWithSymbol("$it")}"
            }
        }
    private fun getRevenue(result: UsageCancellationResult): BigDecimal =
        (result.amountTotal ?: BigDecimal.ZERO).let { financeUtils.centsToAmount(it) }

    fun handleUsageAlreadyDone(usage: Usage?, view: Contract, shouldReportIssue: Boolean) {
        AppLog.logDebug(message = "Uso ${usage?.id} já finalizado")
        // While the result dialog is up, this returns before hiding loading or routing, so the
        // dialog's own confirm button decides the navigation.
        if (isShowingCancellationMessage) return
        view.hideLoading()

        if (shouldReportIssue) {
            appRouter.goToReportProblem(view.getActivity(), ReportProblemActivity.Origin.CANCELLATION.value)
        } else {
            view.getActivity()?.alert(R.string.dialog_message_usage_done) {
                // Confirming the already-done message dismisses it and then goes home.
                positiveButton(android.R.string.yes) { it.dismiss(); appRouter.goToHome(view.getActivity()) }
            }?.show()
        }
    }

    /**
     * The view must supply an activity, which hosts every dialog and serves as the starting point
     * for every route.
     */
    interface Contract : BaseView, LoadingProvider {
        fun getActivity(): AppCompatActivity
    }
}
