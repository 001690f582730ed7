/*
 * Lists in-app navigation targets, maps each one to the Activity that shows it, and parses
 * deep-link URIs into a target. resolveUri chooses the parser. With the app's own scheme, the host
 * names the section and the path segments name the sub-steps. Otherwise the first path segment
 * names the section, so every later index shifts by one. Both parsers store the last segment after
 * the section in argument.
 */
package br.com.bramelor.feature.notification

import android.content.Context
import android.net.Uri
import app.extensions.trimPathSeparator
import br.com.bramelor.R
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.account.change.AccountChangeActivity
import br.com.bramelor.feature.account.coupon.CouponsActivity
import br.com.bramelor.feature.account.password.ChangePasswordActivity
import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity
import br.com.bramelor.feature.home.MainActivity
import java.io.Serializable

enum class Action : Serializable {
    // Main
    MAP,

    // Account activity
    INVOICES, INVOICE,

    REGISTER, REFERRAL, EMAIL, SMS, CNH, SELFIE, PROOF_OF_RESIDENCE,
    RG, COUPONS, ACCOUNT, CREDIT_CARD, THIRD_PARTY_CARD, SIGNATURE, CONTRACT,
    CHANGE_PASSWORD, CHANGE_EMAIL;

    /**
     * Enum constants are singletons, so this value is shared by every holder of the constant and
     * keeps whatever was last assigned. It starts empty.
     */
    var argument: String = ""

    /**
     * The when covers every constant, so a new constant will not compile until it is mapped here.
     */
    val activity: Class<*> get() = when (this) {
        MAP -> MainActivity::class.java
        INVOICES, INVOICE -> AccountActivity::class.java
        REFERRAL, EMAIL, SMS, CNH,
        SELFIE, PROOF_OF_RESIDENCE, RG,
        REGISTER, CREDIT_CARD, THIRD_PARTY_CARD, SIGNATURE, CONTRACT, ACCOUNT -> PendingDocsActivity::class.java
        COUPONS -> CouponsActivity::class.java
        CHANGE_PASSWORD -> ChangePasswordActivity::class.java
        CHANGE_EMAIL -> AccountChangeActivity::class.java
    }

    companion object {
        fun resolveUri(uri: Uri, context: Context): Action? {
            return if (uri.scheme == context.getString(R.string.deeplink_scheme))
                resolveHost(context, uri.host, uri.pathSegments)
            else
                resolvePath(context, uri.pathSegments)
        }

        fun resolveHost(context: Context, host: String, path: List<String>) = when {
            host == context.getString(R.string.deeplink_account) -> {
                // Index 1 is the second segment after the host. Segments [x, "email"] give
                // CHANGE_EMAIL, while ["email"] alone gives ACCOUNT.
                if (path.getOrNull(1) == "email") Action.CHANGE_EMAIL
                else Action.ACCOUNT
            }
            host == context.getString(R.string.deeplink_coupons) -> Action.COUPONS
            host == context.getString(R.string.deeplink_invoices) -> Action.INVOICES
            host == context.getString(R.string.deeplink_register) -> {
                // The first segment, or "" when there is none, is compared with each register
                // string after trimPathSeparator. Anything unmatched gives REGISTER.
                when (path.firstOrNull() ?: "") {
                    context.getString(R.string.deeplink_register_referral).trimPathSeparator() -> Action.REFERRAL
                    context.getString(R.string.deeplink_register_email).trimPathSeparator() -> Action.EMAIL
                    context.getString(R.string.deeplink_register_sms).trimPathSeparator() -> Action.SMS
                    context.getString(R.string.deeplink_register_proof_of_residence).trimPathSeparator() -> Action.PROOF_OF_RESIDENCE
                    context.getString(R.string.deeplink_register_send_document).trimPathSeparator() -> Action.RG
                    context.getString(R.string.deeplink_register_cnh).trimPathSeparator() -> Action.CNH
                    context.getString(R.string.deeplink_register_payment_method).trimPathSeparator() -> Action.CREDIT_CARD
                    context.getString(R.string.deeplink_register_selfie).trimPathSeparator() -> Action.SELFIE
                    context.getString(R.string.deeplink_register_contract).trimPathSeparator() -> Action.CONTRACT
                    context.getString(R.string.deeplink_register_signature).trimPathSeparator() -> Action.SIGNATURE
                    else -> Action.REGISTER
                }
            }
            host == context.getString(R.string.deeplink_change_password) -> Action.CHANGE_PASSWORD
            else -> null
        }?.apply {
            // The last segment is stored on whichever constant was chosen; with no segments, the
            // earlier argument stays. Host account with segments [id, "email"] gives CHANGE_EMAIL
            // with argument "email".
            path.lastOrNull()?.also { argument = it }
        }

        fun resolvePath(context: Context, path: List<String>) = when {
            path.firstOrNull() == context.getString(R.string.deeplink_account) -> {
                // The section sits at index 0 here, so the "email" check is one index later than
                // in resolveHost.
                if (path.getOrNull(2) == "email") Action.CHANGE_EMAIL
                else Action.ACCOUNT
            }
            path.firstOrNull() == context.getString(R.string.deeplink_coupons) -> Action.COUPONS
            path.firstOrNull() == context.getString(R.string.deeplink_invoices) -> Action.INVOICES
            path.firstOrNull() == context.getString(R.string.deeplink_register) -> {
                // subList drops the section segment. The path cannot be empty here, because its
                // first segment just matched.
                when (path.subList(1, path.size).firstOrNull()) {
                    context.getString(R.string.deeplink_register_referral).trimPathSeparator() -> Action.REFERRAL
                    context.getString(R.string.deeplink_register_email).trimPathSeparator() -> Action.EMAIL
                    context.getString(R.string.deeplink_register_sms).trimPathSeparator() -> Action.SMS
                    context.getString(R.string.deeplink_register_proof_of_residence).trimPathSeparator() -> Action.PROOF_OF_RESIDENCE
                    context.getString(R.string.deeplink_register_send_document).trimPathSeparator() -> Action.RG
                    context.getString(R.string.deeplink_register_cnh).trimPathSeparator() -> Action.CNH
                    context.getString(R.string.deeplink_register_payment_method).trimPathSeparator() -> Action.CREDIT_CARD
                    context.getString(R.string.deeplink_register_selfie).trimPathSeparator() -> Action.SELFIE
                    context.getString(R.string.deeplink_register_contract).trimPathSeparator() -> Action.CONTRACT
                    context.getString(R.string.deeplink_register_signature).trimPathSeparator() -> Action.SIGNATURE
                    else -> Action.REGISTER
                }
            }
            path.firstOrNull() == context.getString(R.string.deeplink_change_password) -> Action.CHANGE_PASSWORD
            else -> null
        }?.apply {
            // This runs only after a branch matched, which needs a first segment, so subList never
            // sees an empty path. Segments [section, step, "42"] give argument "42". A path
            // holding only the section leaves argument unchanged.
            path.subList(1, path.size).lastOrNull()?.also { argument = it }
        }
    }
}
