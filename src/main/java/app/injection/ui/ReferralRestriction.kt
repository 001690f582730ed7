/*
 * Lists the referral restriction signals that the registration flow can publish.
 */
package app.injection.ui

enum class ReferralRestriction {
    NONE,
    NO_REFERRAL_ALLOWED
}
