/*
 * Drives the account popup menu: it wires the menu rows to router navigation, shows whether the
 * session's user is already linked to Facebook, and runs logout behind a confirmation dialog. The
 * window builder calls updatePopup and updateLinkFacebook on each new popup. bind subscribes to
 * the Facebook link presenter's account and error streams. Those subscriptions and the logout call
 * all go into one shared CompositeDisposable, which clearDisposable empties.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error
import br.com.bramelor.data.User
import app.extensions.addToDisposable
import app.extensions.handleApiError
import app.extensions.handleError
import app.di.service.FacebookLinkPresenter
import br.com.bramelor.feature.home.MainActivity
import app.log.AppLog
import app.home.injector.DrawerHost
import app.home.injector.closeDrawer
import app.home.injector.showBadge
import app.home.injector.updateMenu
import br.com.bramelor.feature.navigation.AppRouter
import app.usage.UsageRepository
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton

class AccountPresenter(
    val context: Context,
    val userSessionManager: UserSessionManager,
    val facebookLinkPresenter: FacebookLinkPresenter,
    val integrationManager: AnalyticsInitializer,
    val appRouter: AppRouter,
    val usageRepository: UsageRepository
) {

    /**
     * Holds every subscription this presenter starts; clear() disposes them but leaves the
     * container usable, so bind can run again after clearDisposable.
     */
    val disposable = CompositeDisposable()

    fun updateLinkFacebook(popup: PopupWindow, activity: AppCompatActivity) {

        // A null temporary user counts as not linked and gets the login action.
        val user = userSessionManager.temporaryUser
        if (user != null && user.isFacebookLinked()) {
            popup.contentView.findViewById<ImageView>(R.id.check).visibility = View.VISIBLE
            popup.contentView.findViewById<TextView>(R.id.linkFacebook).text = context.getString(R.string.facebook_already_linked)
            // An empty listener replaces any earlier one on this popup, so tapping the row of an
            // already linked account does nothing.
            popup.contentView.findViewById<LinearLayout>(R.id.linkFacebookContainer).setOnClickListener { }

        } else {

            popup.contentView.findViewById<ImageView>(R.id.check).visibility = View.GONE
            popup.contentView.findViewById<TextView>(R.id.linkFacebook).text = context.getString(R.string.facebook_link_account_button_text)
            popup.contentView.findViewById<LinearLayout>(R.id.linkFacebookContainer).setOnClickListener {
                // The popup closes as soon as login starts; the result arrives later through the
                // streams subscribed in bind.
                facebookLinkPresenter.doLogin(activity)
                popup.dismiss()
            }
        }
    }

    /**
     * Only sets click handlers; the Facebook row is configured separately by updateLinkFacebook,
     * and of these rows only a confirmed logout dismisses the popup.
     */
    fun updatePopup(popup: PopupWindow, activity: AppCompatActivity) {

        popup.contentView.findViewById<LinearLayout>(R.id.layout_password).setOnClickListener {
            goPassword(activity)
        }

        popup.contentView.findViewById<LinearLayout>(R.id.layout_payment).setOnClickListener {
            appRouter.goToPayments(activity)
        }

        popup.contentView.findViewById<LinearLayout>(R.id.logout).setOnClickListener {
            logout(activity, popup)
        }
        popup.contentView.findViewById<LinearLayout>(R.id.changeEmailLayout).setOnClickListener {
            goChangeEmail(activity)
        }

        popup.contentView.findViewById<LinearLayout>(R.id.changePhoneLayout).setOnClickListener {
            goChangePhone(activity)
        }
    }

    internal fun goChangePhone(activity: AppCompatActivity) = appRouter.goToChangePhone(activity)

    internal fun goChangeEmail(activity: AppCompatActivity) = appRouter.goToChangeEmail(activity)

    internal fun goPassword(activity: AppCompatActivity) = appRouter.goToChangePassword(activity)

    /**
     * Nothing happens until the user confirms; choosing no just closes the dialog and leaves the
     * popup open.
     */
    internal fun logout(activity: AppCompatActivity, popup: PopupWindow) {

        activity.alert(R.string.logout_alert_message, R.string.logout_alert_title) {
            positiveButton(R.string.logout_alert_confirm_button) {

                // The logout stream is only subscribed here, so the menu reset, toast and
                // navigation below run at once and do not wait for its result; clearDisposable
                // cancels it.
                userSessionManager.logout(integrationManager, usageRepository)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {

                        },
                        {

                        }
                    ).addToDisposable(disposable)

                // A MainActivity exposes its menu through hostMenu(); any other DrawerHost
                // is used as is. Other activities get no menu update.
                val menu: DrawerHost? = if (activity is MainActivity) {
                    activity.hostMenu()
                } else if (activity is DrawerHost) {
                    activity
                } else {
                    null
                }

                // The drawer is reset only when a host was found above.
                menu?.let {
                    it.showBadge(false)
                    it.updateMenu()
                    it.closeDrawer()
                }

                Toast.makeText(activity, R.string.logout_success_message, Toast.LENGTH_LONG).show()
                appRouter.goToLogin(activity)

                popup.dismiss()
            }
            noButton {}
        }.show()
    }

    /**
     * Each call adds another pair of subscriptions, so calling it twice without clearDisposable in
     * between handles every link event twice; both handlers keep the activity referenced until the
     * disposable is cleared.
     */
    fun bind(activity: AppCompatActivity) {

        disposable.add(
            facebookLinkPresenter.accountObservable
                .subscribe({ user ->
                    linkSuccess(user, activity)
                }) {
                    it.printStackTrace()
                }
        )

        facebookLinkPresenter.errorObservable
            .subscribe({ error ->
                if (error is Error.ApiErrorNew && error.response.errorMessage == ApiErrorType.USER_NOT_FOUND) {

                    activity.handleApiError(
                        error, "Error: FB user not found",
                        R.string.facebook_error_not_found
                    ) {}
                    return@subscribe
                }

                activity.handleError(activity, error, "Erro ao vincular conta", appRouter)

            }) {
                it.printStackTrace()
            }
            .addTo(disposable)
    }

    fun clearDisposable() = disposable.clear()

    private fun linkSuccess(user: User, activity: AppCompatActivity) {

        AppLog.logInfo("AccountPresenter", "linked user $user")

        // The Snackbar is anchored on the first child of the activity's content view; the !!
        // throws if that view is not a ViewGroup or has no children.
        activity.findViewById<View>(android.R.id.content)
            .let {
                (it as? ViewGroup)
            }?.getChildAt(0)!!
            .let {
                Snackbar.make(it, context.getString(R.string.facebook_link_dialog_message), Snackbar.LENGTH_SHORT).apply {
                    show()
                }
            }.apply {
                show()
            }
    }

}
