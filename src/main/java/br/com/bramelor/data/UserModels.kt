package br.com.bramelor.data

import java.io.Serializable

/**
 * The account as the API sends and receives it. Registration fills it step by step, so every
 * field may still be empty; a user without id has not been registered yet.
 */
data class User(
	var id: Long? = null,
	var email: String? = null,
	var fullName: String? = null,
	var cpf: String? = null,
	var passport: String? = null,
	var tel: String? = null,
	var password: String? = null,
	var passwordConfirmation: String? = null,
	var address: Address? = null,
	var status: UserStatus? = null,
	var currentRegisterState: CurrentRegisterState? = null,
	var pendingDocs: List<PendingDocs>? = null,
	var mainCard: CardWrapper? = null,
	var isPJ: Boolean = false,
	var facebookId: String? = null,
	var extraData: Map<String, String>? = null
) : Serializable {

	/** True when a Facebook account is associated with this user. */
	fun isFacebookLinked(): Boolean = !facebookId.isNullOrBlank()

	/** Only members (approved, or approved and then suspended) get the member menu items. */
	fun isAbleToSeeMenu(): Boolean = status == UserStatus.APPROVED || status == UserStatus.SUSPENDED
}

/**
 * Where the account stands: PRE_REGISTER has only started registration, REGISTERED has sent
 * everything and waits for approval.
 */
enum class UserStatus {
	/**
	 * Only APPROVED and SUSPENDED pass isAbleToSeeMenu; a null status passes neither check.
	 */
	PRE_REGISTER,
	REGISTERED,
	APPROVED,
	SUSPENDED,
	BLOCKED
}

/**
 * The registration step the user stopped at.
 */
enum class CurrentRegisterState {
	SMS_CONFIRMATION,
	PAYMENT_METHOD,
	CNH,
	SELFIE,
	CONTRACT,
	SIGNATURE,
	APPROVAL
}

/**
 * Documents the user still has to send or redo.
 */
enum class PendingDocs {
	RG,
	PROOF_OF_RESIDENCE,
	CNH,
	SELFIE,
	THIRD_PARTY_CARD,
	CONTRACT,
	SIGNATURE,
	OTHERS;

	/**
	 * An explicit list keeps the listing order fixed even if constants are later added to or moved
	 * in the enum.
	 */
	companion object {
		/** The order in which pending documents are listed, the order of the registration flow. */
		val order: List<PendingDocs> = listOf(
			RG,
			PROOF_OF_RESIDENCE,
			CNH,
			SELFIE,
			THIRD_PARTY_CARD,
			CONTRACT,
			SIGNATURE,
			OTHERS
		)
	}
}

data class Address(
	var postalCode: String? = null,
	var street: String? = null,
	var number: String? = null,
	var complement: String? = null,
	var district: String? = null,
	var city: String? = null,
	var fullState: String? = null,
	var state: String? = null,
	var latitude: Double? = null,
	var longitude: Double? = null
) : Serializable

/**
 * Answer of login, registration and credential changes: the user and the token for later calls.
 */
data class AuthenticationResult(
	val user: User? = null,
	val token: String? = null,
	val extraData: Map<String, String>? = null
)

/**
 * What the session keeps on the device (as JSON text in the user table).
 */
data class UserCredentialsWrapper(
	val id: Long? = null,
	val user: User? = null,
	val token: String? = null,
	val credentials: Credentials? = null
)

/** Facebook profile data read after a Facebook login. */
data class FacebookUser(
	val token: String,
	val name: String,
	val email: String
) : Serializable

enum class CardPaymentType {
	CREDIT,
	DEBIT
}

/**
 * A saved payment card. Only the last digits are known to the app.
 */
data class CardWrapper(
	val id: Int? = null,
	val lastDigits: String? = null,
	val expiration: String? = null,
	val brand: String? = null,
	val type: CardPaymentType? = null,
	val isMainCard: Boolean? = null
) : Serializable {
	/** A card counts as main only when the API says so. */
	val isMain: Boolean
		get() = isMainCard == true
}

data class ResultCardList(
	val cards: List<CardWrapper> = emptyList()
)

/**
 * A new card, encrypted on the device; the API never sees the plain card number.
 */
data class EncryptedCard(
	val encryptedCard: String,
	val savedForFuture: Boolean? = null,
	val metaData: Map<String, String>? = null
)
