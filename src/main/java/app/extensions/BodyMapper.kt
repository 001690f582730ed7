package app.extensions

import app.net.ui.ApiResponseHandler
import io.reactivex.functions.Function
import retrofit2.Response

/** Maps a Retrofit response to its body through [ApiResponseHandler]. */
class BodyMapper<T: Any?, R: Any?> private constructor() : Function<Response<T>, T> {

    /**
     * One untyped instance shared by all callers; the R type parameter is never used.
     */
    companion object {
        @JvmStatic
        val instance: BodyMapper<*, *> = BodyMapper<Any, Any>()
    }

    /**
     * Whatever ApiResponseHandler.parse returns or throws becomes the emitted item or the stream
     * error.
     */
    override fun apply(it: Response<T>): T {
        return ApiResponseHandler.parse(it)
    }
}
