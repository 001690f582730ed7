/*
 * Provides one place for screen navigation: each method builds an Intent for its target screen
 * with Anko's intentFor, which turns the given pairs into extras. It then adds task flags that
 * decide whether an existing instance is reused, the back stack above it is cleared, or a new task
 * is used, and starts the screen, sometimes for a result code. Some methods finish the caller, or,
 * when the caller already is the target screen, switch its inner route instead of starting it
 * again. YouTube and the Play Store are opened through the app first, with a web URL as fallback.
 * Chat and phone calls go to helper objects, and the onboarding decision reads preferences and the
 * user session.
 */
package br.com.bramelor.feature.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
import android.content.Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import app.car.client.request.RequestCode
import br.com.bramelor.data.AppVersion
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.account.AccountActivity.AccountRoute
import br.com.bramelor.feature.account.change.AccountChangeActivity
import br.com.bramelor.feature.account.password.ChangePasswordActivity
import br.com.bramelor.feature.account.payment.CreditCardActivity
import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.notification.Action
import app.di.permissionui.CallHelper
import br.com.bramelor.feature.help.chat.ChatHelper
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.notification.NotificationSettingsActivity
import br.com.bramelor.feature.notification.list.MessagesActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import app.feature.remoteconfig.RemoteConfigManager
import br.com.bramelor.feature.report.ReportProblemActivity
import br.com.bramelor.feature.usage.UsageActivity
import app.usage.UsageRepository
import br.com.bramelor.feature.usage.refuel.RefuellingActivity
import br.com.bramelor.feature.verification.forceUpdate.ForceUpdateActivity
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.intentFor

/**
 * Responsabilidades:
 *  - trocar para home;
 *  - decidir se precisa onboard ou não;
 *  - abrir chat de suporte;
 *  - realizar ligações.
 */
class AppRouter(
    val preferences: AppPreferences,
    val userSessionManager: UserSessionManager,
    val usageRepository: UsageRepository,
    val integrationManager: AnalyticsInitializer
) : LifecycleObserver {

    private val disposable = CompositeDisposable()
    /**
     * Built with this router as its argument, so openChat relies on it.
     */
    private val chatHelper = ChatHelper(this)

    val isAppInstall: Boolean
        get() = preferences.isAppInstall()

    val userNull: Boolean
        get() = userSessionManager.user == null

    /**
     * All three conditions must hold: on a fresh install with no logged-in user and the preference
     * set, this is true; once a user exists, it turns false no matter what the other two say.
     */
    val shouldShowOnboarding: Boolean
        get() = isAppInstall && userNull && preferences.shouldShowOnboarding

    fun goToNewCard(activity: Activity) {
        // Opens registration in the third-party-card mode, flagged as a new card; the result comes
        // back under REQUEST_ADD_MAINCARD so the caller can tell it apart in onActivityResult.
        val intent = activity.intentFor<RegistrationActivity>(
            "action" to Action.THIRD_PARTY_CARD,
            "isNewCard" to true
        )
        activity.startActivityForResult(intent, RequestCode.REQUEST_ADD_MAINCARD.code)
    }

    fun goToUsage(activity: Activity?) {
        activity?.let {
            // CLEAR_TOP removes any screens above an existing UsageActivity in the task, and the
            // caller finishes right after, so Back does not return to it.
            val intent = it.intentFor<UsageActivity>()?.addFlags(FLAG_ACTIVITY_CLEAR_TOP)

            it.startActivity(intent)
            it.finish()
        }
    }

    /**
     * If activity is null, intent is null and neither start call runs. A requestCode of 0 (the
     * default) or less starts without a result; for example 5 uses startActivityForResult(intent,
     * 5).
     */
    fun goToRegister(activity: Activity?, requestCode: Int = 0, vararg params: Pair<String, Any?>) {
        val intent =
            activity?.let {
                val registrationIntent = it.intentFor<RegistrationActivity>(*params)
                // REORDER_TO_FRONT brings an existing RegistrationActivity forward instead of
                // stacking a second one.
                registrationIntent?.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
            }

        if (requestCode > 0) activity?.startActivityForResult(intent, requestCode) else activity?.startActivity(intent)
    }

    fun goToInvoices(activity: Activity) {
        // AccountActivity reads the "routeTo" extra to open directly on the invoices route.
        val intent = activity.intentFor<AccountActivity>(
            "routeTo" to AccountRoute.InvoicesRoute()
        )
        activity.startActivity(intent?.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun goToLogin(activity: Activity, requestCode: Int = 0, vararg params: Pair<String, Any?>) {
        val intent = activity.intentFor<LoginActivity>(*params)?.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)

        // Same rule as goToRegister: only a positive requestCode asks for a result.
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
    }

    fun goToLoginAndFinish(activity: Activity?, requestCode: Int = 0, vararg params: Pair<String, Any?>) {
        activity?.let {
            // Unlike goToLogin, this clears screens above an existing LoginActivity and then
            // finishes the caller.
            val intent = it.intentFor<LoginActivity>(*params)?.addFlags(FLAG_ACTIVITY_CLEAR_TOP)

            if (requestCode > 0) it.startActivityForResult(intent, requestCode) else it.startActivity(intent)
            it.finish()
        }
    }

    fun goToForgotPassword(activity: Activity) {
        activity.startActivity(activity.intentFor<ChangePasswordActivity>())
    }

    fun goToNotifications(activity: Activity) {
        activity.startActivity(activity.intentFor<MessagesActivity>())
    }

    fun goToPendingDocs(activity: Activity) {
        activity.startActivity(activity.intentFor<PendingDocsActivity>())
    }

    fun openChat(activity: AppCompatActivity, chatNotes: String? = null, analytics: AnalyticsTracker? = null) {
        chatHelper.startChatOrRequestPermission(activity, chatNotes, userSessionManager, analytics)
    }

    fun goToMap(activity: Activity?) {
        // When already on MainActivity, it only switches its internal view to home, with no new
        // activity and no finish.
        if (activity is MainActivity) {
            activity.navigateToHome()
        } else {
            // With a null activity, nothing is started or finished; otherwise MainActivity is
            // brought up with the screens above it cleared, and the caller is closed.
            val intent =
                activity?.let { it.intentFor<MainActivity>() }?.addFlags(FLAG_ACTIVITY_CLEAR_TOP)

            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Home and map lead to the same place.
     */
    fun goToHome(activity: Activity?) = goToMap(activity)

    fun goToAccount(activity: Activity) {
        activity.startActivity(activity.intentFor<AccountActivity>().addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun goToChangePassword(activity: Activity) {
        activity.startActivity(activity.intentFor<ChangePasswordActivity>())
    }

    fun goToNotificationSettings(activity: Activity) {
        activity.startActivity(
            activity.intentFor<NotificationSettingsActivity>()
        )
    }

    fun goToHowItWorks(activity: Activity, analytics: AnalyticsTracker) {
        // The same id feeds both the app URI and the web URL below.
        val howItWorksID = RemoteConfigManager.youtubeTutorialId
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("vnd.youtube:$howItWorksID")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            // Reached only when no app handles the vnd.youtube scheme; the browser URL is used
            // instead, and an exception from this second start is not caught.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=$howItWorksID")
                )
            )
        }
        // Tracked after whichever launch succeeded.
        analytics.trackScreen(ScreenTracker.ScreenName.HOW_IT_WORKS, activity)
    }

    fun callEmergencyNumber(activity: AppCompatActivity, callHelper: CallHelper) {
        callHelper.call(CallHelper.Type.EMERGENCY, activity)
    }

    fun callNonEmergencyNumber(activity: AppCompatActivity, callHelper: CallHelper) {
        callHelper.call(CallHelper.Type.NON_EMERGENCY, activity)
    }

    fun goToPlayStore(activity: Activity) {
        val packageName = activity.packageName
        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // Lists every installed activity that can handle the market URI, so the Play Store app is
        // picked by its package name rather than letting another store take the intent.
        val relatedAppList = activity.packageManager.queryIntentActivities(rateIntent, 0)
        val mainAppInfo = relatedAppList.firstOrNull {
            "com.android.vending" == it.activityInfo.applicationInfo.packageName
        }
        if (mainAppInfo != null) {
            val activityInfo: ActivityInfo = mainAppInfo.activityInfo
            // Pinning the component sends the intent straight to the Play Store activity found
            // above.
            val componentName = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
            rateIntent.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                component = componentName
            }
            activity.startActivity(rateIntent)
        } else {
            // Used when the Play Store app is not among the handlers; the same package id goes to
            // the web page.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    fun goToReportProblem(activity: AppCompatActivity?, origin: String) {
        // Does nothing when activity is null; the origin is passed under the key
        // ReportProblemActivity defines.
        activity?.startActivityForResult(
            activity.intentFor<ReportProblemActivity>(
                ReportProblemActivity.originKey() to origin
            ),
            RequestCode.REPORT_PROBLEM.code
        )
    }

    fun goToRefuel(
        activity: AppCompatActivity,
        cardPassword: String?,
        cardRegistration: String?
    ) {
        // Both values may be null and are passed as extras regardless.
        val refuelingIntent = activity.intentFor<RefuellingActivity>(
            "cardPassword" to cardPassword,
            "cardRegistration" to cardRegistration
        )
        // NEW_TASK lets RefuellingActivity start in a separate task when its task settings call
        // for one.
        refuelingIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(refuelingIntent)
    }

    fun goToPayments(activity: Activity) {
        activity.startActivity(activity.intentFor<CreditCardActivity>())
    }

    fun goToAbout(activity: AppCompatActivity) {
        // Switches the route in place when the caller already is AccountActivity; otherwise it
        // starts AccountActivity with the about route in "routeTo".
        if (activity is AccountActivity) {
            activity.navigateTo(AccountRoute.AboutRoute())
        } else {
            val intent = activity.intentFor<AccountActivity>(
                "routeTo" to AccountRoute.AboutRoute()
            )?.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)

            activity.startActivity(intent)
        }
    }

    fun goToInvoice(activity: Activity, invoiceId: String, shouldRateRide: Boolean = false) {
        if (activity is AccountActivity) {
            activity.navigateTo(
                AccountRoute.InvoiceRoute(
                    invoiceId,
                    shouldRateRide
                )
            )
        } else {
            // This path passes invoiceId and shouldRateRide as separate extras instead of a
            // "routeTo" route object as the in-place branch does.
            val goToInvoiceIntent = activity.intentFor<AccountActivity>(
                "invoiceId" to invoiceId,
                "shouldRateRide" to shouldRateRide
            )
            activity.startActivity(goToInvoiceIntent?.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    fun goToForceUpdateScreen(activity: Activity?, newestVersion: AppVersion) {
        activity?.let {
            // Only the version string of newestVersion is passed to the update screen.
            it.startActivity(
                it.intentFor<ForceUpdateActivity>(
                    "appVersion" to newestVersion.version
                ).addFlags(
                    FLAG_ACTIVITY_CLEAR_TOP
                ).addFlags(
                    FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
            // finishAffinity closes the caller and the activities below it that share its affinity
            // in this task, so Back cannot return to the older screens.
            it.finishAffinity()
        }
    }

    fun goToChangeEmail(activity: Activity) {
        // Opens with no extras; the CHANGE_EMAIL code is what separates this result from the phone
        // change.
        activity.startActivityForResult(
            activity.intentFor<AccountChangeActivity>(),
            RequestCode.CHANGE_EMAIL.code
        )
    }

    fun goToChangePhone(activity: Activity) {
        activity.startActivityForResult(
            activity.intentFor<AccountChangeActivity>(
                AccountChangeActivity.createEmailPair(false)
            ),
            RequestCode.CHANGE_PHONE.code
        )
    }

    companion object
}
