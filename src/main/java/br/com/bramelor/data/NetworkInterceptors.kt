/*
 * Turns an error response body into an ApiErrorResponse with the app-wide converter; a null body
 * or an IOException while reading gives null.
 */
package br.com.bramelor.data

import br.com.bramelor.application.BaseApplication
import okhttp3.ResponseBody
import java.io.IOException

fun parseRegisterError(body: ResponseBody?): ApiErrorResponse? {
	if (body == null) {
		return null
	}
	val converter = BaseApplication.appComponent.converter
	return try {
		converter.convert(body) as ApiErrorResponse?
	} catch (e: IOException) {
		null
	}
}
