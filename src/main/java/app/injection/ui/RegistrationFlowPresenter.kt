package app.injection.ui

import app.analytics.setup.UserSessionManager
import app.deeplink2.DeepLinkTarget
import app.deeplink2.DeepLinkTarget.REFERRAL
import app.deeplink2.DeepLinkTarget.REGISTER
import app.injection.ui.ReferralRestriction.NO_REFERRAL_ALLOWED
import br.com.bramelor.feature.registration.RegistrationFlow.RegistrationStepBuilder
import br.com.bramelor.feature.registration.RegistrationFlow.RegistrationStepResult
import br.com.bramelor.feature.registration.RegistrationFlow.RegistrationStepType.PAYMENT_METHOD
import br.com.bramelor.feature.registration.RegistrationStartMode.FROM_BEGINNING
import br.com.bramelor.feature.registration.RegistrationStartMode.PREFER_ACTION_FULL
import br.com.bramelor.feature.registration.RegistrationStartMode.PREFER_ACTION_PENDING
import br.com.bramelor.feature.registration.RegistrationStartMode.PREFER_REGISTER_STATE
import app.preferences.AppPreferences
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.data.User
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class RegistrationFlowPresenter(
    private val userSessionManager: UserSessionManager,
    private val prefs: AppPreferences
) {
    /**
     * Falls back to an empty User when preferences hold none.
     */
    var user: User = prefs.getUserFromMemory() ?: User()

    private var registerState: CurrentRegisterState? = null
    var referral: DeepLinkTarget? = null

    fun updateUser(user: User) {
        // registerState is only set here or on a load error, so resolveStartMode sees null until
        // one of them runs.
        registerState = user.currentRegisterState
        userSessionManager.temporaryUser = user
        this.user = user
    }

    fun onUserLoadError(error: Throwable) {
        // On failure the start mode falls back to the state of the last user passed to updateUser.
        registerState = userSessionManager.temporaryUser?.currentRegisterState
    }

    fun onLoadingChanged(isLoading: Boolean) {
    }

    // Lógica principal
    fun createNextStep(shouldRedirectToPaymentScreen: Boolean): RegistrationStepResult {
        // The payment redirect bypasses referral and register state entirely.
        if (shouldRedirectToPaymentScreen) {
            return RegistrationStepBuilder().buildFromPending(listOf(PAYMENT_METHOD), true)
        }

        val startMode = resolveStartMode(referral, registerState)

        return when (startMode) {
            RegistrationStartMode.PREFER_REGISTER_STATE -> {
                val fromState = registerState?.toFlowStep()
                if (fromState != null) {
                    // build may return null for a step it cannot start at, so the full flow from
                    // the start is used instead.
                    RegistrationStepBuilder().build(fromState)
                        ?: RegistrationStepBuilder().build()
                } else {
                    RegistrationStepBuilder().build()
                }
            }

            RegistrationStartMode.PREFER_ACTION_FULL -> {
                val fromAction = referral?.toFlowStepFromDoc()
                if (fromAction != null) {
                    RegistrationStepBuilder().build(fromAction)
                        ?: RegistrationStepBuilder().build()
                } else {
                    RegistrationStepBuilder().build()
                }
            }

            RegistrationStartMode.PREFER_ACTION_PENDING -> {
                val actionStep = referral?.toFlowStepFromDoc()

                // A set, so the referral step and a pending doc mapping to the same step appear
                // once; the referral step stays first.
                val allSteps = mutableSetOf<RegistrationFlow.RegistrationStepType>().apply {
                    actionStep?.let { add(it) }
                    addAll(
                        userSessionManager.temporaryUser?.pendingDocs.orEmpty()
                            .mapNotNull { it.toAction()?.toFlowStepFromDoc() }
                    )
                }.toList()

                RegistrationStepBuilder().buildFromPending(allSteps)
            }

            RegistrationStartMode.FROM_BEGINNING -> RegistrationStepBuilder().build()
        }
    }

    // Lógica de inferência do modo inicial com base em estado e deeplink
    fun resolveStartMode(
        referral: DeepLinkTarget?,
        registerState: CurrentRegisterState?
    ): RegistrationStartMode {
        // Order matters: a REFERRAL target with a known state is caught by isReferralWithState
        // before isKnownTarget, and REGISTER with a state still goes to PREFER_ACTION_FULL.
        val isEntryPoint = referral == null && registerState != null
        val isReferralWithState = referral == REFERRAL && registerState != null
        val isKnownTarget = referral in setOf(REGISTER, REFERRAL)

        return when {
            isEntryPoint -> PREFER_REGISTER_STATE

            isReferralWithState -> {
                // Side effect on each call: subscribers to stateStream are told referrals are
                // blocked; nothing is replayed to late subscribers.
                statePublisher.onNext(NO_REFERRAL_ALLOWED)
                PREFER_REGISTER_STATE
            }

            isKnownTarget -> PREFER_ACTION_FULL

            // Any other target uses the pending-docs flow, e.g. a document target plus two pending
            // docs gives up to three steps.
            referral != null -> PREFER_ACTION_PENDING

            else -> FROM_BEGINNING
        }
    }

    // Publisher das restrições de indicação
    private val statePublisher = PublishProcessor.create<ReferralRestriction>()
    /**
     * Exposed as Flowable so callers cannot push values.
     */
    val stateStream: Flowable<ReferralRestriction> = statePublisher
}
