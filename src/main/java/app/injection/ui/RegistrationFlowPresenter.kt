/*
 * Chooses which Reflowter Flow a registration screen should start from, based on the loaded user's
 * register state and an optional notification Action held in referral. registerState stays null
 * until updateUser or onUserLoadError runs, so calling createNextStep earlier treats the user as
 * having no state. createNextStep asks resolveStartMode for a ResumeStrategy and turns it into a
 * Flow through a new Builder each time. In the pending strategy, the temporary user kept on
 * UserSessionManager also supplies pending documents. resolveStartMode may also emit
 * NO_REFERRAL_ALLOWED on stateStream.
 */
package app.injection.ui

import app.analytics.setup.UserSessionManager
import br.com.bramelor.feature.notification.Action
import br.com.bramelor.feature.notification.Action.REFERRAL
import br.com.bramelor.feature.notification.Action.REGISTER
import app.injection.ui.ReferralRestriction.NO_REFERRAL_ALLOWED
import app.injection.ui.Reflowter.Builder
import app.injection.ui.Reflowter.Flow
import app.injection.ui.Reflowter.Step.PAYMENT_METHOD
import app.injection.ui.ResumeStrategy.FROM_BEGINNING
import app.injection.ui.ResumeStrategy.PREFER_ACTION_FULL
import app.injection.ui.ResumeStrategy.PREFER_ACTION_PENDING
import app.injection.ui.ResumeStrategy.PREFER_REGISTER_STATE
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
     * Starts with the user cached in preferences, or a blank User when none is cached.
     */
    var user: User = prefs.getUserFromMemory() ?: User()

    /**
     * While null, resolveStartMode can never return PREFER_REGISTER_STATE, because both of its
     * state checks require a non-null value.
     */
    private var registerState: CurrentRegisterState? = null
    var referral: Action? = null

    fun updateUser(user: User) {
        registerState = user.currentRegisterState
        // Storing the user here lets onUserLoadError and the pending strategy read its state and
        // pending documents later.
        userSessionManager.temporaryUser = user
        this.user = user
    }

    fun onUserLoadError(error: Throwable) {
        // Falls back to the state of the last user stored by updateUser; if no user was stored, it
        // stays null.
        registerState = userSessionManager.temporaryUser?.currentRegisterState
    }

    fun onLoadingChanged(isLoading: Boolean) {
    }

    // Lógica principal
    fun createNextStep(shouldRedirectToPaymentScreen: Boolean): Flow {
        // The payment redirect skips strategy resolution entirely, so no restriction is published
        // on this path.
        if (shouldRedirectToPaymentScreen) {
            return Builder().buildFromPending(listOf(PAYMENT_METHOD), true)
        }

        val startMode = resolveStartMode(referral, registerState)

        return when (startMode) {
            ResumeStrategy.PREFER_REGISTER_STATE -> {
                val fromState = registerState?.toReflowterStep()
                if (fromState != null) {
                    // build(step) can return null, so a default build is the fallback; the same
                    // fallback applies when the state maps to no step.
                    Builder().build(fromState)
                        ?: Builder().build()
                } else {
                    Builder().build()
                }
            }

            ResumeStrategy.PREFER_ACTION_FULL -> {
                // toReflowterStep can yield null for actions that have no matching step.
                val fromAction = referral?.toReflowterStep()
                if (fromAction != null) {
                    Builder().build(fromAction)
                        ?: Builder().build()
                } else {
                    Builder().build()
                }
            }

            ResumeStrategy.PREFER_ACTION_PENDING -> {
                val actionStep = referral?.toReflowterStep()

                // The insertion-ordered set keeps the action step first and drops duplicates. For
                // example, an action step X with pending docs mapping to X and Y gives [X, Y].
                // Docs without an action or step are skipped, and the list may be empty.
                val allSteps = mutableSetOf<Reflowter.Step>().apply {
                    actionStep?.let { add(it) }
                    addAll(
                        userSessionManager.temporaryUser?.pendingDocs.orEmpty()
                            .mapNotNull { it.toAction()?.toReflowterStep() }
                    )
                }.toList()

                Builder().buildFromPending(allSteps)
            }

            ResumeStrategy.FROM_BEGINNING -> Builder().build()
        }
    }

    // Lógica de inferência do modo inicial com base em estado e deeplink
    fun resolveStartMode(
        referral: Action?,
        registerState: CurrentRegisterState?
    ): ResumeStrategy {
        // The when below checks these flags in order. REFERRAL with a state matches
        // isReferralWithState before isKnownTarget, so it resumes from the state. REGISTER with a
        // state gives PREFER_ACTION_FULL. When both inputs are null, the result is FROM_BEGINNING,
        // because null is not in the set.
        val isEntryPoint = referral == null && registerState != null
        val isReferralWithState = referral == REFERRAL && registerState != null
        val isKnownTarget = referral in setOf(REGISTER, REFERRAL)

        return when {
            isEntryPoint -> PREFER_REGISTER_STATE

            isReferralWithState -> {
                // Only subscribers already on stateStream receive this, because a PublishProcessor
                // does not replay past items.
                statePublisher.onNext(NO_REFERRAL_ALLOWED)
                PREFER_REGISTER_STATE
            }

            isKnownTarget -> PREFER_ACTION_FULL

            referral != null -> PREFER_ACTION_PENDING

            else -> FROM_BEGINNING
        }
    }

    // Publisher das restrições de indicação
    private val statePublisher = PublishProcessor.create<ReferralRestriction>()
    /**
     * Exposed read-only as a Flowable. Restrictions emitted before a subscriber subscribes are
     * lost to it.
     */
    val stateStream: Flowable<ReferralRestriction> = statePublisher
}
