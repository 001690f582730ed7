package app.feature.pendingdocs

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import br.com.bramelor.R
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.PendingDocs
import br.com.bramelor.data.User
import br.com.bramelor.data.UserStatus
import io.reactivex.Completable

/**
 * The documents the logged-in member still has to send, as the server last reported them, and the
 * texts of the pending documents screen.
 */
class PendingDocsViewModel(
    private val userSessionManager: UserSessionManager,
    private val api: BramelorService
) : ViewModel() {

    /** The logged-in member, or null when nobody is logged in. */
    fun currentUser(): User? = userSessionManager.user

    /**
     * Both a member and a session token are needed. A member whose token is null or empty counts
     * as logged out.
     */
    fun isLoggedIn(): Boolean = currentUser() != null && !userSessionManager.token.isNullOrEmpty()

    fun hasPendingDocs(): Boolean = pendingDocuments().isNotEmpty()

    /** The pending documents in the order of the registration flow, each once. */
    fun pendingDocuments(): List<PendingDocs> {
        // A missing member or a null list gives an empty list, which counts as under analysis.
        val pending = currentUser()?.pendingDocs.orEmpty()
        // Walking the fixed order drops repeats and any type missing from PendingDocs.order. For
        // example, a server list naming SELFIE twice shows it once.
        return PendingDocs.order.filter { it in pending }
    }

    /**
     * Loads the member again from the server and keeps it in the session, so the list, the titles
     * and the menu follow what the server now expects.
     */
    fun checkUserStatus(): Completable =
        api.getUser()
            .mapOrHandleError()
            .firstOrError()
            .doOnSuccess { user ->
                userSessionManager.saveAuthentication(
                    AuthenticationResult(user, userSessionManager.token, user.extraData),
                    userSessionManager.context
                )
                // Set after the session is saved, so temporaryUser holds the same reloaded member.
                userSessionManager.temporaryUser = user
            }
            .ignoreElement()

    /**
     * Everything the member could send is sent: only the analysis (or an issue support has to
     * explain) is left.
     */
    private fun isUnderAnalysis(): Boolean {
        // Only OTHERS left counts as under analysis. For example, [OTHERS] shows the analysis
        // texts, while [OTHERS, RG] shows the header texts.
        val docs = pendingDocuments()
        return docs.isEmpty() || docs.all { it == PendingDocs.OTHERS }
    }

    /** The chat is offered while support has to tell the member what is missing. */
    fun shouldShowChat(): Boolean =
        isUnderAnalysis() || currentUser()?.status == UserStatus.REGISTERED

    /**
     * The toolbar title, title and description all switch on the same check, so the screen always
     * shows one consistent set.
     */
    @StringRes
    fun toolbarTitleRes(): Int =
        if (isUnderAnalysis()) R.string.pending_docs_analysis_toolbar_title else R.string.pending_docs_title

    @StringRes
    fun titleRes(): Int =
        if (isUnderAnalysis()) R.string.pending_docs_analysis_title else R.string.pending_docs_header_title

    @StringRes
    fun descriptionRes(): Int =
        if (isUnderAnalysis()) R.string.pending_docs_analysis_description else R.string.pending_docs_header_description

    /**
     * This when is exhaustive, so a new PendingDocs value does not compile until it has a title
     * here and a description below.
     */
    @StringRes
    fun getTitleRes(item: PendingDocs): Int = when (item) {
        PendingDocs.RG -> R.string.pending_docs_rg
        PendingDocs.PROOF_OF_RESIDENCE -> R.string.proof_of_residence
        PendingDocs.CNH -> R.string.cnh
        PendingDocs.SELFIE -> R.string.selfie
        PendingDocs.THIRD_PARTY_CARD -> R.string.title_term_activity_third_party_card
        PendingDocs.CONTRACT -> R.string.contract_link
        PendingDocs.SIGNATURE -> R.string.item_signature_title
        PendingDocs.OTHERS -> R.string.pending_docs_others
    }

    @StringRes
    fun getDescriptionRes(item: PendingDocs): Int = when (item) {
        PendingDocs.RG -> R.string.header_upload_rg
        PendingDocs.PROOF_OF_RESIDENCE -> R.string.header_upload_proof_of_residence
        PendingDocs.CNH -> R.string.pending_docs_cnh_description
        PendingDocs.SELFIE -> R.string.pending_docs_selfie_description
        PendingDocs.THIRD_PARTY_CARD -> R.string.pending_docs_third_party_card_description
        PendingDocs.CONTRACT -> R.string.pending_docs_contract_description
        PendingDocs.SIGNATURE -> R.string.pending_docs_signature_description
        PendingDocs.OTHERS -> R.string.pending_docs_others_description
    }
}
