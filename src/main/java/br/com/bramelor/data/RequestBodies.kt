package br.com.bramelor.data

import java.io.Serializable

// Request bodies of BramelorService.

data class Credentials(
	val email: String? = null,
	val password: String? = null
)

data class FacebookCredentials(
	val accessToken: String
)

/**
 * The e-mail typed in the dialog may be missing; it is then sent as an empty text.
 */
class ForgotPassword(email: String?) {
	/**
	 * A null e-mail becomes "", so the body always carries an email field.
	 */
	val email: String = email.orEmpty()

	/**
	 * A plain class, not a data class: equals is identity, so two requests with the same e-mail
	 * are not equal.
	 */
	override fun toString(): String = "ForgotPassword(email=$email)"
}

data class NewPassword(
	val oldPassword: String,
	val newPassword: String
)

data class DeviceToken(
	val token: String
)

data class NewEmail(
	val email: String
)

data class NewPhone(
	val phoneNumber: String
)

/** The code sent to the new e-mail or phone, and the account password to confirm the change. */
data class ChangeCodeCheck(
	val code: String,
	val password: String
)

data class PlanSubscriptionBody(
	val planId: Long
)

data class EmailVerification(
	val email: String,
	val fullName: String,
	val facebookToken: String? = null,
	val referralCode: String? = null
)

/**
 * Mutable, so the e-mail and the code can be set at different moments before sending.
 */
data class EmailVerificationCheck(
	var email: String? = null,
	var code: String? = null
)

data class ConfirmationCode(
	val code: String
)

/**
 * Nests the code, giving the body {"confirmation": {"code": "..."}}.
 */
data class SMSConfirmationBody(
	val confirmation: ConfirmationCode
)

/** Where the device was when the user accepted the terms. */
data class DeviceData(
	var latitude: Double? = null,
	var longitude: Double? = null
) : Serializable

data class AcceptContractBody(
	val termId: Long,
	val contractId: Long,
	val deviceData: DeviceData
)

data class AcceptTermBody(
	val termId: Long
)
