/*
 * Reports whether a throwable is an ApiErrorNew whose error message is in this array; any other
 * throwable gives false.
 */
package br.com.bramelor.data

fun Array<ApiErrorType>.isFromThrowable(throwable: Throwable): Boolean {
	if (throwable !is Error.ApiErrorNew) return false
	return this.contains(throwable.response.errorMessage)
}
