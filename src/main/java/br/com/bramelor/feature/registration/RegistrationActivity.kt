package br.com.bramelor.feature.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.setup.UserSessionManager
import app.di.context.LocationController
import app.di.permission.showRequestPermissionDialog
import app.di.ui.ToolbarProvider
import app.di2.ViewModelFactory
import app.extensions.setupToolbar
import app.extensions.visible
import app.injection.core.SegmentAnalytics
import app.injection.ui.CoordinatorProvider
import app.injection.ui.RegistrationFlowPresenter
import app.injection.ui.RegistrationLocationPresenter
import app.injection.ui.RegistrationPresenter
import app.injection.ui.Reflowter
import br.com.bramelor.R
import br.com.bramelor.data.User
import br.com.bramelor.data.UserStatus
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.notification.Action
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The registration wizard: its steps are Conductor controllers shown in the order of a
 * [Reflowter.Flow], built from the member's registration state and the link or action the screen
 * was opened with (the "action" extra, e.g. a pending document, and "isNewCard" for adding a
 * card). The steps move it on with [goToNextStep], [goToThirdPartyStep] and [skipStep].
 */
class RegistrationActivity : AppCompatActivity(), ToolbarProvider, LoadingProvider, CoordinatorProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var locationController: LocationController

    @Inject
    lateinit var userSessionManager: UserSessionManager

    /** Follows the member's location while registering (the documents are sent with it). */
    @Inject
    lateinit var registrationLocationPresenter: RegistrationLocationPresenter

    @Inject
    lateinit var segmentAnalytics: SegmentAnalytics

    /** The view model the steps share. */
    lateinit var presenter: RegistrationPresenter

    lateinit var router: Router

    private lateinit var flow: Reflowter.Flow

    private lateinit var flowPresenter: Reflowter.Presenter

    /** The link or action the registration was opened for, if any. */
    var action: Action? = null
        private set

    /** Who is registering, as the steps read it. */
    class RegistrationInfo(val user: User?)

    /** The registration in progress: who registers and the code of the e-mail link, if one came. */
    inner class FlowState {
        /**
         * Built anew on each read, so it always follows the current temporary user.
         */
        val registrationInfo: RegistrationInfo
            get() = RegistrationInfo(userSessionManager.temporaryUser)

        var emailCode: String? = null
    }

    /** The links that carry codes for the steps. */
    class RegistrationData {
        /** The SMS link, whose argument is the code sent to the phone; REGISTER when none came. */
        var phone: Action = Action.REGISTER
    }

    val registrationFlow = FlowState()

    val registrationData = RegistrationData()

    /** Asked to add a card (from the cards or an invoice); the result goes back to the caller. */
    val isNewCard: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_NEW_CARD, false)

    /** The third-party card steps are shown (the card of somebody else pays the trips). */
    val isThirdParty: Boolean
        get() = action == Action.THIRD_PARTY_CARD ||
                (::flow.isInitialized && flow.currentStep in THIRD_PARTY_STEPS)

    override val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    private val loadingOverlay by lazy { LoadingOverlay(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields are set before any restored state is
        // handled.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        toolbar?.let { setupToolbar(it) }

        presenter = ViewModelProvider(this, viewModelFactory).get(RegistrationPresenter::class.java)

        // Must come before createFlow, which passes the action on as the referral.
        action = actionOf(intent)
        takeLink(action)

        // The router must exist before the flow presenter. Given the saved state, Conductor brings
        // back the steps' back stack.
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controllerContainer), savedInstanceState)
        // A recreated screen goes on with the flow it had.
        flow = savedInstanceState?.getSerializable(KEY_FLOW) as? Reflowter.Flow ?: createFlow()
        // Outside the sign-up, finishing the flow returns RESULT_OK to the caller; within it, no
        // finish callback is given.
        flowPresenter = Reflowter.Presenter(
            flow,
            this,
            router,
            finish = if (isOutsideRegistration()) ({ finishWithResult() }) else null
        )
        // A restored router already holds its steps, so the flow starts only when it has none.
        if (!router.hasRootController()) {
            // The REGISTER event goes out once, on the first creation of a real sign-up, and not
            // on recreation.
            if (savedInstanceState == null && !isOutsideRegistration()) {
                segmentAnalytics.trackLocationEvent(SegmentAnalytics.LocationEvent.EventName.REGISTER, locationController.getBestLocation())
            }
            flowPresenter.start()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The permission controller asks nothing of a screen that is not yet created.
        registrationLocationPresenter.bind(this) { showRequestPermissionDialog() }
    }

    /**
     * The first step comes from the member's registration state and the action the screen was
     * opened for; asked for a new card, straight to the payment step.
     */
    private fun createFlow(): Reflowter.Flow {
        // This local shadows the field and only builds the first step.
        val flowPresenter = RegistrationFlowPresenter(userSessionManager, userSessionManager.prefs)
        // Reads the action set in onCreate, so it must be assigned before this runs.
        flowPresenter.referral = action
        userSessionManager.temporaryUser?.let { flowPresenter.updateUser(it) }
        return flowPresenter.createNextStep(isNewCard)
    }

    /**
     * The "action" extra, as an [Action] or by its name (notifications, with "actionArg"), or the
     * link the screen was opened with.
     */
    private fun actionOf(intent: Intent?): Action? {
        intent ?: return null
        (intent.getSerializableExtra(EXTRA_ACTION) as? Action)?.let { return it }
        // Matched against the enum names; an unknown name falls through to the intent's data link.
        intent.getStringExtra(EXTRA_ACTION)?.let { name ->
            Action.values().firstOrNull { it.name == name }?.let { action ->
                intent.getStringExtra(EXTRA_ACTION_ARG)?.let { action.argument = it }
                return action
            }
        }
        return intent.data?.let { Action.resolveUri(it, this) }
    }

    /** Keeps the codes the confirmation links bring for their steps. */
    private fun takeLink(action: Action?) {
        when (action) {
            // The e-mail link keeps only its code; the SMS link is kept whole, with its argument.
            Action.EMAIL -> registrationFlow.emailCode = action.argument
            Action.SMS -> registrationData.phone = action
            else -> Unit
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaced so isNewCard reads the new intent. The action property is not updated here.
        setIntent(intent)
        // The confirmation links come back here while the registration is open.
        takeLink(actionOf(intent))
    }

    // Moving through the steps

    fun goToNextStep(current: Reflowter.Step) {
        flowPresenter.next(current)
    }

    /** The branch of [current], e.g. the third-party card instead of the member's own. */
    fun goToThirdPartyStep(current: Reflowter.Step) {
        flowPresenter.alternative(current)
    }

    fun skipStep(current: Reflowter.Step) {
        flowPresenter.skip(current)
    }

    /** A step came to the screen: the toolbar (which a step may hide) is back, with the up arrow. */
    fun navigateForward() {
        toolbar?.visible()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun navigateBack() {
        // Unlike onBackPressed, this finishes directly when no step is left to pop.
        if (!router.handleBack()) finish()
    }

    /** The member already sent the whole registration once (it may be waiting for approval). */
    fun isUserRegistered(): Boolean {
        // No temporary user means no status, which counts as not registered.
        val status = userSessionManager.temporaryUser?.status
        return status != null && status != UserStatus.PRE_REGISTER
    }

    /** Not the sign-up itself: a registered member adds a card or sends a document again. */
    fun isOutsideRegistration(): Boolean = isNewCard || isUserRegistered()

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getCoordinatorLayout(): CoordinatorLayout = findViewById(R.id.coordinatorLayout)

    override fun showLoading() {
        loadingOverlay.show(opaque = false, below = toolbar)
    }

    override fun hideLoading() {
        loadingOverlay.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only once assigned; a recreation without it builds a new flow.
        if (::flow.isInitialized) outState.putSerializable(KEY_FLOW, flow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests started through the activity (the Facebook login) reach the steps that
        // registered for them.
        router.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Copied to an Array<String> for the presenter.
        registrationLocationPresenter.checkLocationPermissionResult(arrayOf(*permissions), grantResults)
    }

    override fun onBackPressed() {
        if (!router.handleBack()) super.onBackPressed()
    }

    override fun onDestroy() {
        registrationLocationPresenter.stop()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_IS_NEW_CARD = "isNewCard"
        private const val EXTRA_ACTION_ARG = "actionArg"
        private const val KEY_FLOW = "registrationFlow"

        /**
         * Any of these as the current step makes isThirdParty true, even when the screen was not
         * opened with THIRD_PARTY_CARD.
         */
        private val THIRD_PARTY_STEPS = setOf(
            Reflowter.Step.THIRD_PARTY_CARD_INSTRUCTIONS,
            Reflowter.Step.THIRD_PARTY_CARD_DATA,
            Reflowter.Step.THIRD_PARTY_CARD_RG,
            Reflowter.Step.THIRD_PARTY_CARD_SELFIE,
            Reflowter.Step.THIRD_PARTY_CARD_CONTRACT
        )
    }
}
