/*
 * Turns a Retrofit response into its body or throws a typed Error. A success with no body, HTTP
 * 401, an absent error body and an unparseable error body each lead to a different exception.
 */
package app.net.ui

import br.com.bramelor.data.Error
import br.com.bramelor.data.parseRegisterError
import retrofit2.Response

object ApiResponseHandler {

    fun <T> parse(response: Response<T>): T =
            if (response.isSuccessful) {
                response.body() ?: throw Error.ApiResponseParseError()
            } else if (response.code() == 401) {
                throw Error.Unauthorized()
            } else {
                // Any non-401 failure reaches here, and only a parsed body becomes ApiErrorNew.
                val errorBody = response.errorBody() ?: throw Error.GenericError()
                val parsed = parseRegisterError(errorBody) ?: throw Error.GenericError()
                throw Error.ApiErrorNew(parsed)
            }

}
