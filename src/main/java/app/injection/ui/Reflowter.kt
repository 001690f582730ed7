/*
 * Builds and walks the multi-step registration flow: each Step names a factory that creates its
 * screen, and a Flow maps each step to its next, alternative and skip destinations. Builder
 * produces that map in one of two ways: for the full sequence, where StepList.Started chains the
 * steps that StepList.Standard keeps out, or for a list of pending steps grouped through
 * StepList.Pending. Presenter then owns the Flow and, whenever it shows a step, updates
 * currentStep, creates the screen through the step's factory and pushes it on the Conductor
 * router. A missing destination ends the flow by calling the finish callback, which by default
 * opens MainActivity. The selfieEnabled flag is read whenever a step list is computed and whenever
 * the selfie screen is created.
 */
package app.injection.ui

import androidx.appcompat.app.AppCompatActivity
import app.injection.ui.Reflowter.Step.*
import br.com.bramelor.feature.home.MainActivity
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import org.jetbrains.anko.startActivity
import java.io.Serializable

class Reflowter {
    companion object {
        /**
         * Global mutable switch, read by Standard.steps, Pending.steps and SelfieStepFactory each
         * time they run; when true, SELFIE_INSTRUCTIONS is kept out of the main flow, and a
         * pending selfie needs only SELFIE.
         */
        var selfieEnabled = true
    }

    /**
     * Every registration step; viewFactory builds a fresh screen each time Presenter.show runs for
     * that step, and getRemainingSteps keeps this enum order when it builds the main sequence.
     */
    enum class Step(val viewFactory: () -> RegistrationStepController) : Serializable {
        WELCOME(WelcomeStepFactory),
        EMAIL_CONFIRMATION(EmailConfirmationStepFactory),
        PERSONAL_DATA(PersonalDataStepFactory),
        SMS_CONFIRMATION(SmsConfirmationStepFactory),
        CNH_INSTRUCTIONS(CnhInstructionsStepFactory),
        CNH(CnhStepFactory),
        SELFIE_INSTRUCTIONS(SelfieInstructionsStepFactory),
        SELFIE(SelfieStepFactory),
        PROOF_OR_RESIDENCE(ProofOfResidenceStepFactory),
        RG(RgStepFactory),
        CONTRACT(ContractStepFactory),
        SIGNATURE(SignatureStepFactory),
        PAYMENT_METHOD(PaymentMethodStepFactory),
        PERSONAL_CARD_INSTRUCTIONS(PersonalCardInstructionsStepFactory),
        PERSONAL_CARD_DATA(PersonalCardDataStepFactory),
        THIRD_PARTY_CARD_INSTRUCTIONS(ThirdPartyCardInstructionsStepFactory),
        THIRD_PARTY_CARD_DATA(ThirdPartyCardDataStepFactory),
        THIRD_PARTY_CARD_RG(ThirdPartyCardRgStepFactory),
        THIRD_PARTY_CARD_SELFIE(ThirdPartyCardSelfieStepFactory),
        THIRD_PARTY_CARD_CONTRACT(ThirdPartyCardContractStepFactory),
        APPROVAL(ApprovalStepFactory)
    }

    /**
     * Computes ordered step lists; the getters recompute on every read, so each result follows the
     * current value of selfieEnabled.
     */
    sealed class StepList {
        abstract val steps: List<Step>

        object Standard : StepList() {
            // Steps left out of the standard flow
            override val steps: List<Step>
                get() {
                    val list = mutableListOf<Step>()
                    // Selfie instructions are left out only while selfieEnabled is true; otherwise
                    // SELFIE_INSTRUCTIONS stays in the main sequence, just before SELFIE.
                    if (selfieEnabled) {
                        list.add(SELFIE_INSTRUCTIONS)
                    }
                    // Builder.buildFlowMap adds these steps back as their own chains, each ending
                    // in APPROVAL, after it has chained the main sequence.
                    list.addAll(
                        listOf(
                            RG, PROOF_OR_RESIDENCE, PERSONAL_CARD_INSTRUCTIONS,
                            PERSONAL_CARD_DATA, THIRD_PARTY_CARD_INSTRUCTIONS, THIRD_PARTY_CARD_DATA,
                            THIRD_PARTY_CARD_RG, THIRD_PARTY_CARD_SELFIE, THIRD_PARTY_CARD_CONTRACT,
                            APPROVAL
                        )
                    )
                    return list
                }

            // Returns every Step not in steps, in enum order. With selfieEnabled true this is
            // WELCOME, EMAIL_CONFIRMATION, PERSONAL_DATA, SMS_CONFIRMATION, CNH_INSTRUCTIONS, CNH,
            // SELFIE, CONTRACT, SIGNATURE and PAYMENT_METHOD; with false, SELFIE_INSTRUCTIONS
            // comes between CNH and SELFIE.
            fun getRemainingSteps(): List<Step> {
                return Step.values().filter { !steps.contains(it) }
            }
        }

        /**
         * Its steps are Standard's remaining steps, the main sequence that Builder.buildFlowMap
         * chains.
         */
        class Started(startingStep: Step) : StepList() {
            override val steps: List<Step>
                get() = Standard.getRemainingSteps()
        }

        /**
         * Maps one step to the group of steps redone with it, optionally followed by APPROVAL.
         * Steps that belong to no group, such as WELCOME or PAYMENT_METHOD, give an empty list, so
         * with includeApproval true the result is just [APPROVAL].
         */
        class Pending(
            val step: Step,
            val includeApproval: Boolean = true
        ) : StepList() {
            override val steps: List<Step>
                get() = when (step) {
                    PERSONAL_CARD_INSTRUCTIONS, PERSONAL_CARD_DATA -> listOf(
                        PERSONAL_CARD_INSTRUCTIONS,
                        PERSONAL_CARD_DATA
                    )

                    CNH_INSTRUCTIONS, CNH -> listOf(CNH_INSTRUCTIONS, CNH)
                    // When selfieEnabled is true, the instructions step is dropped and only SELFIE
                    // is redone, and SelfieStepFactory then builds the zoom controller.
                    SELFIE_INSTRUCTIONS, SELFIE -> if (selfieEnabled) {
                        listOf(SELFIE)
                    } else {
                        listOf(SELFIE_INSTRUCTIONS, SELFIE)
                    }

                    CONTRACT -> listOf(CONTRACT)
                    RG -> listOf(RG)
                    PROOF_OR_RESIDENCE -> listOf(PROOF_OR_RESIDENCE)
                    // Any third-party card step restarts the whole five-step third-party branch,
                    // beginning at its instructions.
                    THIRD_PARTY_CARD_INSTRUCTIONS, THIRD_PARTY_CARD_DATA,
                    THIRD_PARTY_CARD_RG, THIRD_PARTY_CARD_SELFIE,
                    THIRD_PARTY_CARD_CONTRACT -> listOf(
                        THIRD_PARTY_CARD_INSTRUCTIONS,
                        THIRD_PARTY_CARD_DATA,
                        THIRD_PARTY_CARD_RG,
                        THIRD_PARTY_CARD_SELFIE,
                        THIRD_PARTY_CARD_CONTRACT
                    )

                    else -> listOf()
                }.toMutableList().apply { if (includeApproval) add(APPROVAL) }
        }
    }

    /**
     * Where a step leads: next is the normal path, while alternative and skip are the other exits.
     * Any of them left null makes the matching Presenter call finish the flow. The fields are var
     * so that Builder can rewire an entry after it is created.
     */
    data class StepDestination(
        val step: Step,
        var next: Step? = null,
        var alternative: Step? = null,
        var skip: Step? = null
    ) : Serializable

    /**
     * Presenter.show overwrites currentStep, so a serialized Flow records the step shown last.
     */
    data class Flow(
        var currentStep: Step,
        val flowMap: Map<Step, StepDestination>
    ) : Serializable

    /**
     * Creates Flow instances, either for a full run from a starting step or for a list of pending
     * steps.
     */
    class Builder {
        /**
         * The given step becomes currentStep, where Presenter.start begins; if the step has no
         * entry in the map, the first next call finds no destination and ends the flow.
         */
        fun build(startingStep: Step = WELCOME) : Flow {
            val flowMap = buildFlowMap(startingStep)
            return Flow(startingStep, flowMap)
        }

        private fun buildFlowMap(startingStep: Step) : Map<Step, StepDestination> {
            val flowMap = mutableMapOf<Step, StepDestination>()

            // Chains the main sequence; its last step, PAYMENT_METHOD, gets a null next at this
            // point.
            addSteps(flowMap, StepList.Started(startingStep).steps)

            // This must run after the chaining above, which creates the entry and would otherwise
            // overwrite these fields; next leads to the personal card path, alternative to the
            // third-party path, and skip jumps to APPROVAL.
            flowMap[PAYMENT_METHOD]?.apply {
                next = PERSONAL_CARD_INSTRUCTIONS
                alternative = THIRD_PARTY_CARD_INSTRUCTIONS
                skip = APPROVAL
            }

            // Each group ends in APPROVAL, for example PERSONAL_CARD_INSTRUCTIONS →
            // PERSONAL_CARD_DATA → APPROVAL; later calls rewrite the APPROVAL entry, always with a
            // null next, so the same entry results.
            addSteps(flowMap, StepList.Pending(PERSONAL_CARD_INSTRUCTIONS).steps)
            addSteps(flowMap, StepList.Pending(THIRD_PARTY_CARD_INSTRUCTIONS).steps)

            // RG and PROOF_OR_RESIDENCE each lead straight to APPROVAL; no entry in this map
            // points to them, so they are reached only when one is passed as the starting step.
            addSteps(flowMap, StepList.Pending(RG).steps)
            addSteps(flowMap, StepList.Pending(PROOF_OR_RESIDENCE).steps)

            return flowMap
        }

        fun buildFromPending(pendingSteps: List<Step>, shouldChooseCardForUpcomingLimitUpdate: Boolean = false) : Flow {
            val flowMap = buildPendingMap(pendingSteps, shouldChooseCardForUpcomingLimitUpdate)
            // Starts at the first pending step if it has an entry, otherwise at the first inserted
            // key, since mutableMapOf keeps insertion order. Example: with pending
            // [SELFIE_INSTRUCTIONS] and selfieEnabled true, only SELFIE and APPROVAL are mapped,
            // so the flow starts at SELFIE; pending [WELCOME] starts at APPROVAL.
            val startingStep = pendingSteps.firstOrNull()?.takeIf { flowMap.containsKey(it) }
                ?: flowMap.keys.firstOrNull()
                ?: APPROVAL
            return Flow(startingStep, flowMap)
        }

        private fun addSteps(flowMap: MutableMap<Step, StepDestination>, steps: List<Step>) {
            // Links each step to the step after it in the list, and the last step gets a null
            // next. Any existing entry for the same step is replaced, which drops an alternative
            // or skip set earlier.
            steps.forEachIndexed { i, step ->
                flowMap[step] = StepDestination(step, steps.getOrNull(i + 1))
            }
        }

        /**
         * Example: pending [PAYMENT_METHOD, RG] orders the steps as the personal card steps, then
         * the third-party card steps, then RG, then APPROVAL. The card-data and
         * third-party-contract entries are then redirected to RG.
         */
        private fun buildPendingMap(
            pendingSteps: List<Step>,
            shouldChooseCardForUpcomingLimitUpdate: Boolean
        ) : MutableMap<Step, StepDestination> {
            val flowMap = mutableMapOf<Step, StepDestination>()

            // A LinkedHashSet, so overlapping groups, such as pending CNH together with
            // CNH_INSTRUCTIONS, add their steps once, in order of first appearance.
            val steps = mutableSetOf<Step>()

            // The payment choice brings both card branches with it, personal first; PAYMENT_METHOD
            // itself stays out of steps, so addSteps never overwrites its branching entry, which
            // has no skip here.
            if (pendingSteps.contains(PAYMENT_METHOD)) {
                val paymentMethodStep = Step.PAYMENT_METHOD
                // Inserted first so that buildFromPending's fallback to the first key lands on
                // PAYMENT_METHOD.
                flowMap[paymentMethodStep] = StepDestination(paymentMethodStep)
                flowMap[paymentMethodStep]?.apply {
                    this.next = PERSONAL_CARD_INSTRUCTIONS
                    this.alternative = THIRD_PARTY_CARD_INSTRUCTIONS
                }
                steps.addAll(StepList.Pending(PERSONAL_CARD_INSTRUCTIONS, includeApproval = false).steps)
                steps.addAll(StepList.Pending(THIRD_PARTY_CARD_INSTRUCTIONS, includeApproval = false).steps)
            }

            // Every other pending step adds its group without APPROVAL, which is appended once at
            // the end.
            pendingSteps.filter { it != PAYMENT_METHOD }.forEach { step ->
                steps.addAll(StepList.Pending(step, includeApproval = false).steps)
            }

            steps.add(APPROVAL)
            addSteps(flowMap, steps.toList())
            // The step both card branches return to: whatever the chain placed after the
            // third-party contract, or APPROVAL when that step is absent. For pending
            // [PAYMENT_METHOD, CONTRACT] it is CONTRACT.
            val stepAfterCards = flowMap[THIRD_PARTY_CARD_CONTRACT]?.next ?: APPROVAL

            // With the flag set, personal card data gets no next, so leaving it ends the flow;
            // this also adds the entry when the card steps were not pending.
            if (shouldChooseCardForUpcomingLimitUpdate) {
                flowMap[PERSONAL_CARD_DATA] = StepDestination(PERSONAL_CARD_DATA)
            } else if (flowMap.containsKey(PAYMENT_METHOD)) {
                // Otherwise the personal path skips the third-party steps that the chain placed
                // after it and rejoins at stepAfterCards; with neither PAYMENT_METHOD nor the
                // flag, the chained entry stays.
                flowMap[PERSONAL_CARD_DATA] = StepDestination(PERSONAL_CARD_DATA, next = stepAfterCards)
            }

            // Sends the third-party branch on to the first step listed after the card steps.
            if (flowMap.containsKey(PAYMENT_METHOD)) {
                val thirdPartyContractStep = THIRD_PARTY_CARD_CONTRACT
                flowMap[thirdPartyContractStep] = StepDestination(thirdPartyContractStep, next = stepAfterCards)
            }

            return flowMap
        }
    }

    /**
     * Implemented by step screens; bindStep receives the step being shown before the screen is
     * presented.
     */
    interface View {
        fun bindStep(step: Step)
    }

    /**
     * Drives the screens of one Flow on a Conductor router; when given, present and finish replace
     * the default presentation and the default end of the flow.
     */
    class Presenter(
        val flow: Flow,
        val activity: AppCompatActivity,
        val router: Router,
        private val present: ((View) -> Unit)? = null,
        private val finish: (() -> Unit)? = null
    ) {
        /**
         * Opens MainActivity and closes the registration activity; the getter builds a new lambda
         * on each read.
         */
        private val defaultFinish: () -> Unit
            get() = {
                activity.startActivity<MainActivity>()
                activity.finish()
            }

        /**
         * Expects each view to be a Conductor Controller, and the cast throws otherwise;
         * RETAIN_DETACH keeps the controller's view while it is detached.
         */
        private val defaultPresent: (View) -> Unit
            get() = { view ->
                view as Controller

                view.retainViewMode =
                    Controller.RetainViewMode.RETAIN_DETACH

                if (router.getControllerWithTag("Root")?.isAttached == true) {
                    // While a controller tagged Root is attached, the step replaces the whole
                    // backstack instead of being pushed on top.
                    router.setRoot(RouterTransaction.with(view).tag(flow.currentStep.name))
                } else {
                    val topTransaction = router.backstack.lastOrNull()
                    val topBackstackControllerName = topTransaction?.controller?.javaClass?.name
                    // Pushes unless the top entry already has this controller class and this
                    // step's tag, so showing the same step twice does not stack a duplicate; show
                    // has already set the tag source, currentStep, to the new step.
                    if (topBackstackControllerName != view.javaClass.name || topTransaction?.tag() != flow.currentStep.name) {
                        router.pushController(
                            RouterTransaction.with(view).tag(flow.currentStep.name).apply {
                                pushChangeHandler(HorizontalChangeHandler())
                                popChangeHandler(HorizontalChangeHandler())
                            }
                        )
                    }
                }
            }

        /**
         * Creates the step's screen, records the step as currentStep and binds the screen before
         * presenting it; a null step, meaning no destination, ends the flow instead.
         */
        private fun show(step: Step? = null) {
            val view = step?.viewFactory?.invoke()

            if (step != null) {
                flow.currentStep = step
                view?.bindStep(step)
            }

            // view is null only when step is null, because every factory returns a new screen.
            if (view != null) {
                val presentView = present ?: defaultPresent
                presentView(view)
            } else {
                val finishFlow = finish ?: defaultFinish
                finishFlow()
            }
        }

        /**
         * Each move looks up the given current step, not flow.currentStep; a step with no entry,
         * or a destination left null, finishes the flow.
         */
        fun alternative(current: Step) {
            show(flow.flowMap[current]?.alternative)
        }

        fun next(current: Step) {
            show(flow.flowMap[current]?.next)
        }

        fun skip(current: Step) {
            show(flow.flowMap[current]?.skip)
        }

        /**
         * Shows flow.currentStep through show, which creates and binds a fresh screen for it.
         */
        fun start() {
            show(flow.currentStep)
        }
    }
}
