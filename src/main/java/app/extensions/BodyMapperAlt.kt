/*
 * Maps a Retrofit Response to its body through ApiResponseHandler.parse; the Single form of
 * mapOrHandleError uses its shared instance.
 */
package app.extensions

import app.net.ui.ApiResponseHandler
import io.reactivex.functions.Function
import retrofit2.Response

class BodyMapperAlt<T: Any?, R: Any?> private constructor(): Function<Response<T>, T> {

    companion object {
        @JvmStatic
        val instance: BodyMapperAlt<*, *> = BodyMapperAlt<Any, Any>()
    }

    override fun apply(it: Response<T>): T {
        return ApiResponseHandler.parse(it)
    }
}
