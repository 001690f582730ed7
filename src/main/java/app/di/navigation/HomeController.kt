package app.di.navigation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.analytics.setup.UserSessionManager
import app.di.ResourceVisitor
import app.di.misc.GooglePay
import app.di.misc.GooglePayPresenter
import app.di.misc.GooglePayable
import app.di.transition.BaseController
import app.di.transition.ViewControllerFactory
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics
import app.log.AppLog
import app.registration.di.RegistrationDependencies
import app.session.factory.CarFilterPresenter
import br.com.bramelor.R
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod
import br.com.bramelor.data.UserStatus
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import javax.inject.Inject

/**
 * The home of the app: the map of pods and cars (a child screen from [factory]) with the banners
 * above it: the registration still to finish or documents to send, the trip in progress and the
 * invoice left unpaid. Choosing a car on the map starts its usage here, charged on the main card
 * or, without one, through Google Pay.
 */
class HomeController : BaseController() {

    @Inject
    lateinit var homeSetup: HomeSetup

    @Inject
    lateinit var ratingPresenter: RegistrationDependencies

    /** The car filter the map applies; shared with the map screen. */
    @Inject
    lateinit var mapPresenter: CarFilterPresenter

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var googlePayPresenter: GooglePayPresenter

    @Inject
    lateinit var factory: ViewControllerFactory.Home

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Cleared, not disposed, on detach, so the same container takes new subscriptions on the next
     * attach.
     */
    private val disposable = CompositeDisposable()

    /** The car waiting for the Google Pay answer. */
    private var pendingCar: Pair<Pod, Car>? = null

    /**
     * True while a start request runs; further car choices are ignored until it ends.
     */
    private var starting = false

    /** The store's version is checked once, when the home first shows. */
    private var versionChecked = false

    override fun getLayoutId(): Int = R.layout.view_home

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        // The map lives in a child router, so it keeps its state while the banners change.
        val mapRouter = getChildRouter(view.findViewById<ViewGroup>(ViewIds.mainContent))
        // After recreation the child router restores the map itself, so the root is set only the
        // first time.
        if (!mapRouter.hasRootController()) {
            mapRouter.setRoot(RouterTransaction.with(factory.getProfile))
        }

        view.findViewById<View>(ViewIds.pendingDocsLayout).setOnClickListener { completeRegistration() }
        view.findViewById<View>(ViewIds.warningBanner).setOnClickListener {
            activity?.let { appRouter.goToInvoices(it) }
        }
        view.findViewById<View>(R.id.usageBanner).setOnClickListener { appRouter.goToUsage(activity) }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The Google Pay sheet answers to the activity; its result is handed on to this screen.
        registerForActivityResult(GooglePay.LOAD_PAYMENT_DATA_REQUEST_CODE)

        // Subscribed on every attach, because onDetach clears these subscriptions.
        googlePayPresenter.paymentTokenProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ token ->
                pendingCar?.let { (pod, car) -> startUsage(pod, car, token) }
                // Cleared even when no car was waiting, so one token starts at most one usage.
                pendingCar = null
            }, { AppLog.logException("Home", it, "Google Pay token stream") })
            .addTo(disposable)

        googlePayPresenter.paymentErrorProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ error ->
                pendingCar = null
                activity?.handleError(activity, error, "Erro no Google Pay ao reservar", appRouter)
            }, { AppLog.logException("Home", it, "Google Pay error stream") })
            .addTo(disposable)

        // Runs on every attach, so the banners follow changes made on other screens.
        refresh(view)
        // The flag belongs to this controller, so it survives detach and attach but not a new
        // controller.
        if (!versionChecked) {
            versionChecked = true
            checkAppVersion()
        }
    }

    /** An app older than the store's version is sent to the update screen. */
    private fun checkAppVersion() {
        val activity = activity ?: return
        val appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        homeSetup.newerStoreVersion(appVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ appRouter.goToForceUpdateScreen(this.activity, it) },
                { AppLog.logWarningWithStack("Home", it, "version check") })
            .addTo(disposable)
    }

    override fun onDetach(view: View) {
        disposable.clear()
        super.onDetach(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed sheet drops the waiting car, so a later token cannot start it.
        if (requestCode == GooglePay.LOAD_PAYMENT_DATA_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            pendingCar = null
        }
        // Every result is passed on, not only the Google Pay one.
        googlePayPresenter.handleResult(requestCode, resultCode, data)
    }

    /** Updates the banners from the session, the current trip and the recent invoices. */
    private fun refresh(view: View) {
        bindRegistrationBanner(view)

        // Hidden before the check, so a stale banner is not shown while the check runs or after it
        // fails.
        view.findViewById<View>(R.id.usageBanner).isVisible = false
        homeSetup.hasActiveUsage()
            .backgroundThenMain()
            .subscribe({ view.findViewById<View>(R.id.usageBanner).isVisible = it },
                { AppLog.logWarningWithStack("Home", it, "usage check failed") })
            .addTo(disposable)

        view.findViewById<View>(ViewIds.warningBanner).isVisible = false
        // Only members who can see the menu are checked for unpaid invoices; for the others the
        // banner stays hidden.
        if (userSessionManager.user?.isAbleToSeeMenu() == true) {
            homeSetup.hasPendingInvoice()
                .backgroundThenMain()
                .subscribe({ view.findViewById<View>(ViewIds.warningBanner).isVisible = it },
                    { AppLog.logWarningWithStack("Home", it, "pending invoice check failed") })
                .addTo(disposable)
        }
    }

    /**
     * A member who has not finished the sign-up is asked to go on with it; an approved member with
     * documents to redo is asked to send them.
     */
    private fun bindRegistrationBanner(view: View) {
        val banner = view.findViewById<View>(ViewIds.pendingDocsLayout)
        val title = view.findViewById<TextView>(ViewIds.pendingDocsTitle)
        val description = view.findViewById<TextView>(ViewIds.pendingDocsDescription)
        val user = userSessionManager.user
        // Order matters. A pre-registered member sees the sign-up banner even with documents
        // pending, and pending documents come before the under-review banner.
        when {
            user == null -> banner.isVisible = false
            user.status == UserStatus.PRE_REGISTER -> {
                banner.isVisible = true
                title.setText(R.string.home_registration_title)
                description.setText(R.string.home_registration_description)
            }
            !user.pendingDocs.isNullOrEmpty() -> {
                banner.isVisible = true
                title.setText(R.string.pending_docs_title)
                description.setText(R.string.home_pending_docs_description)
            }
            user.status == UserStatus.REGISTERED -> {
                banner.isVisible = true
                title.setText(R.string.home_under_review_title)
                description.setText(R.string.home_under_review_description)
            }
            else -> banner.isVisible = false
        }
    }

    private fun completeRegistration() {
        val activity = activity ?: return
        val user = userSessionManager.user ?: return
        // A member under review with no pending documents gets nothing from a tap on the banner.
        if (user.status == UserStatus.PRE_REGISTER) {
            appRouter.goToRegister(activity)
        } else if (!user.pendingDocs.isNullOrEmpty()) {
            appRouter.goToPendingDocs(activity)
        }
    }

    /**
     * Called by the map when the member chooses a car. Only a logged-in, approved member without a
     * trip in progress can take it; the others are led to what is missing.
     */
    fun useCar(pod: Pod, car: Car) {
        // A choice made while the screen is detached, or outside an AppCompatActivity, is ignored.
        val activity = activity as? AppCompatActivity ?: return
        // Ignored while a usage is starting, so a double tap does not reserve twice.
        if (starting) return
        val user = userSessionManager.user
        // Checks run in order: no session, unfinished sign-up, not approved, suspended, then
        // payment.
        when {
            user == null -> appRouter.goToLogin(activity)
            user.status == UserStatus.PRE_REGISTER -> appRouter.goToRegister(activity)
            !user.isAbleToSeeMenu() -> activity.alert(R.string.home_not_approved_message, R.string.dialog_title_default_warn) {
                positiveButton(android.R.string.ok) { }
            }.show()
            user.status == UserStatus.SUSPENDED -> activity.alert(R.string.home_suspended_message, R.string.dialog_title_default_warn) {
                positiveButton(android.R.string.ok) { }
            }.show()
            // A card from either the session or the user record is enough, and no Google Pay token
            // is sent.
            userSessionManager.mainCard != null || user.mainCard != null -> startUsage(pod, car, null)
            activity is GooglePayable -> {
                // No card on file: the trip is paid with Google Pay.
                pendingCar = pod to car
                // The car waits here until the token or error arrives, or the sheet is cancelled.
                GooglePay.showPaymentSheet(activity)
            }
            else -> appRouter.goToNewCard(activity)
        }
    }

    private fun startUsage(pod: Pod, car: Car, googlePayToken: String?) {
        // Set before subscribing. doFinally clears it on success, on error and on disposal, so
        // clearing the disposables on detach releases it too.
        starting = true
        homeSetup.startUsage(pod, car, googlePayToken)
            .backgroundThenMain()
            .doFinally { starting = false }
            .subscribe({ usage ->
                analytics.trackReservation(SegmentAnalytics.LocationEvent.EventName.USE_NOW_SUCCESS, usage.id)
                appRouter.goToUsage(activity)
            }, { error ->
                activity?.handleError(activity, error, "Erro ao reservar o carro ${car.plate}", appRouter)
            })
            .addTo(disposable)
    }
}
