package br.com.bramelor.data

import androidx.annotation.StringRes
import br.com.bramelor.R

/**
 * Error body the API sends with a failed answer, e.g.
 * {"errorMessage": "VALIDATION_ERROR", "errors": ["EMAIL_ALREADY_EXISTS"]}.
 * A code the app does not know is read as null.
 */
data class ApiErrorResponse(
	val errorMessage: ApiErrorType? = null,
	val errors: List<ApiErrorType?>? = null
) {
	/**
	 * One message id per entry of errors, in the same order; an unknown entry gives the generic
	 * error message.
	 */
	val formattedErrorIds: List<Int>
		get() = errors.orEmpty().map { it?.messageId ?: R.string.generic_error }
}

/**
 * Error codes of the API, each with the message and title the app shows for it.
 */
enum class ApiErrorType(@StringRes val messageId: Int, @StringRes val titleId: Int = R.string.dialog_title_ops) {
	/**
	 * Constant names are the codes the API sends; renaming one makes that code read as null. Only
	 * AUTHORIZATION_FAILED sets its own title, so its dialog title differs from every other
	 * code's.
	 */
	AUTHORIZATION_FAILED(R.string.card_refused_message, R.string.card_refused),
	BAD_CODE(R.string.error_bad_code),
	BAD_REPORT(R.string.error_bad_report),
	CODE_NOT_FOUND(R.string.code_not_found),
	EMAIL_ALREADY_EXISTS(R.string.error_email_already_exists),
	EMAIL_NOT_CHECKED(R.string.error_email_not_checked),
	EMAIL_NOT_FOUND(R.string.email_timeout),
	INCORRECT_PASSWORD(R.string.wrong_current_password),
	MAX_ATTEMPTS(R.string.error_max_attempts),
	NOT_FOUND(R.string.error_not_found),
	PHONE_NUMBER_ALREADY_EXISTS(R.string.phone_already_exists_change_phone),
	REFERRER_NOT_FOUND(R.string.error_referrer_not_found),
	RESERVATION_NOT_FOUND(R.string.error_reservation_not_found),
	/**
	 * Shares the message of EMAIL_ALREADY_EXISTS, so the user sees the same text for either code.
	 */
	UNAVAILABLE_EMAIL(R.string.error_email_already_exists),
	USER_NOT_FOUND(R.string.error_user_not_found),
	VALIDATION_ERROR(R.string.error_validation);
}
