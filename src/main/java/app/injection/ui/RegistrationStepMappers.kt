/*
 * Converts backend registration states, notification actions and pending document kinds into
 * Reflowter steps or actions. CurrentRegisterState always maps to a step. Action and PendingDocs
 * return null for values that are not listed. The selfie branch reads Reflowter.selfieEnabled at
 * call time. Chaining toAction and toReflowterStep turns a pending document into a step:
 * PendingDocs.CNH becomes Action.CNH, which becomes CNH_INSTRUCTIONS.
 */
package app.injection.ui

import br.com.bramelor.feature.notification.Action
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.data.PendingDocs

/**
 * There is no else branch, so the compiler demands a case for every value; a new state must be
 * mapped here.
 */
fun CurrentRegisterState.toReflowterStep(): Reflowter.Step = when(this) {
    CurrentRegisterState.SMS_CONFIRMATION -> Reflowter.Step.SMS_CONFIRMATION
    CurrentRegisterState.PAYMENT_METHOD -> Reflowter.Step.PAYMENT_METHOD
    CurrentRegisterState.CNH -> Reflowter.Step.CNH_INSTRUCTIONS
    // For example, when selfieEnabled is false, SELFIE resolves to SELFIE_INSTRUCTIONS.
    CurrentRegisterState.SELFIE -> if(Reflowter.selfieEnabled) Reflowter.Step.SELFIE else  Reflowter.Step.SELFIE_INSTRUCTIONS
    CurrentRegisterState.CONTRACT -> Reflowter.Step.CONTRACT
    CurrentRegisterState.SIGNATURE -> Reflowter.Step.SIGNATURE
    CurrentRegisterState.APPROVAL -> Reflowter.Step.APPROVAL
}

fun Action.toReflowterStep(): Reflowter.Step? = when (this) {
    Action.RG -> Reflowter.Step.RG
    Action.SMS -> Reflowter.Step.SMS_CONFIRMATION
    Action.PROOF_OF_RESIDENCE -> Reflowter.Step.PROOF_OR_RESIDENCE
    // Both card actions open the same PAYMENT_METHOD step.
    Action.THIRD_PARTY_CARD, Action.CREDIT_CARD-> Reflowter.Step.PAYMENT_METHOD
    Action.SELFIE -> if (Reflowter.selfieEnabled) Reflowter.Step.SELFIE else Reflowter.Step.SELFIE_INSTRUCTIONS
    Action.SIGNATURE -> Reflowter.Step.SIGNATURE
    Action.CONTRACT -> Reflowter.Step.CONTRACT
    Action.CNH -> Reflowter.Step.CNH_INSTRUCTIONS
    Action.EMAIL -> Reflowter.Step.EMAIL_CONFIRMATION
    // REFERRAL and REGISTER both land on WELCOME. Any other action yields null.
    Action.REFERRAL -> Reflowter.Step.WELCOME
    Action.REGISTER -> Reflowter.Step.WELCOME
    else -> null
}

/**
 * THIRD_PARTY_CARD maps to Action.THIRD_PARTY_CARD, which then becomes PAYMENT_METHOD. Unlisted
 * documents give null.
 */
fun PendingDocs.toAction(): Action? = when (this) {
    PendingDocs.CNH -> Action.CNH
    PendingDocs.SELFIE -> Action.SELFIE
    PendingDocs.THIRD_PARTY_CARD -> Action.THIRD_PARTY_CARD
    PendingDocs.CONTRACT -> Action.CONTRACT
    PendingDocs.SIGNATURE -> Action.SIGNATURE
    PendingDocs.RG -> Action.RG
    PendingDocs.PROOF_OF_RESIDENCE -> Action.PROOF_OF_RESIDENCE
    else -> null
}
