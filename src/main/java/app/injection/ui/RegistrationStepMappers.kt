package app.injection.ui

import app.deeplink2.DeepLinkTarget
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.data.PendingDocs

fun CurrentRegisterState.toReflowterStep(): Flowter.Step = when(this) {
    CurrentRegisterState.SMS_CONFIRMATION -> Flowter.Step.SMS_CONFIRMATION
    CurrentRegisterState.PAYMENT_METHOD -> Flowter.Step.PAYMENT_METHOD
    CurrentRegisterState.CNH -> Flowter.Step.CNH_INSTRUCTIONS
    // The selfie state goes straight to capture when selfies are enabled, else to the instructions
    // screen.
    CurrentRegisterState.SELFIE -> if(Flowter.selfieEnabled) Flowter.Step.SELFIE else  Flowter.Step.SELFIE_INSTRUCTIONS
    CurrentRegisterState.CONTRACT -> Flowter.Step.CONTRACT
    CurrentRegisterState.SIGNATURE -> Flowter.Step.SIGNATURE
    CurrentRegisterState.APPROVAL -> Flowter.Step.APPROVAL
}

/**
 * Returns null for targets with no registration step; callers must handle it.
 */
fun DeepLinkTarget.toReflowterStep(): Flowter.Step? = when (this) {
    DeepLinkTarget.RG -> Flowter.Step.RG
    DeepLinkTarget.SMS -> Flowter.Step.SMS_CONFIRMATION
    DeepLinkTarget.PROOF_OF_RESIDENCE -> Flowter.Step.PROOF_OR_RESIDENCE
    // Both card targets open the same payment step.
    DeepLinkTarget.THIRD_PARTY_CARD, DeepLinkTarget.CREDIT_CARD-> Flowter.Step.PAYMENT_METHOD
    DeepLinkTarget.SELFIE -> if (Flowter.selfieEnabled) Flowter.Step.SELFIE else Flowter.Step.SELFIE_INSTRUCTIONS
    DeepLinkTarget.SIGNATURE -> Flowter.Step.SIGNATURE
    DeepLinkTarget.CONTRACT -> Flowter.Step.CONTRACT
    DeepLinkTarget.CNH -> Flowter.Step.CNH_INSTRUCTIONS
    DeepLinkTarget.EMAIL -> Flowter.Step.EMAIL_CONFIRMATION
    // Referral and register links both restart the flow at the welcome step.
    DeepLinkTarget.REFERRAL -> Flowter.Step.WELCOME
    DeepLinkTarget.REGISTER -> Flowter.Step.WELCOME
    else -> null
}

/**
 * Pending documents with no deep link target map to null.
 */
fun PendingDocs.toAction(): DeepLinkTarget? = when (this) {
    PendingDocs.CNH -> DeepLinkTarget.CNH
    PendingDocs.SELFIE -> DeepLinkTarget.SELFIE
    PendingDocs.THIRD_PARTY_CARD -> DeepLinkTarget.THIRD_PARTY_CARD
    PendingDocs.CONTRACT -> DeepLinkTarget.CONTRACT
    PendingDocs.SIGNATURE -> DeepLinkTarget.SIGNATURE
    PendingDocs.RG -> DeepLinkTarget.RG
    PendingDocs.PROOF_OF_RESIDENCE -> DeepLinkTarget.PROOF_OF_RESIDENCE
    else -> null
}
