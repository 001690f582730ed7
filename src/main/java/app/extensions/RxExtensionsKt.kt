/*
 * Extension helpers for RxJava streams: one adds a Disposable to a CompositeDisposable, two turn a
 * stream of Retrofit Responses into a stream of bodies, and the rest choose schedulers.
 * runOnBackground subscribes and delivers on the io pool, backgroundThenMain subscribes on io and
 * delivers on the Android main thread, and runOnMain does both on the main thread.
 */
package app.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

fun Disposable.addToDisposable(disposable: CompositeDisposable) {
    disposable.add(this)
}

/**
 * The shared instance is cast unchecked to this element type, which works because BodyMapper holds
 * no per-type state and only hands the response to ApiResponseHandler.parse.
 */
fun <T: Any?> Observable<Response<T>>.mapOrHandleError(): Observable<T> =
    this.map(BodyMapper.instance as Function<Response<T>, T>)


fun <T: Any?> Single<T>.runOnBackground(): Single<T> = this.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
fun <T: Any?> Observable<T>.runOnBackground(): Observable<T> = this.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

/**
 * subscribeOn acts on the upstream wherever it sits in the chain, so the work starts on io while
 * observeOn moves only the downstream emissions to the main thread.
 */
fun <T: Any?> Single<T>.backgroundThenMain(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}
fun <T : Any?> Observable<T>.backgroundThenMain(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}
fun Completable.backgroundThenMain(): Completable {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun <T: Any?> Single<T>.runOnMain(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
}

fun Completable.runOnBackground(): Completable {
    return observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
}

fun <T: Any?> Observable<T>.runOnMain(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
}

/**
 * Same as the Observable version but goes through BodyMapperAlt; whatever parse throws becomes the
 * Single's error.
 */
fun <T: Any?> Single<Response<T>>.mapOrHandleError(): Single<T> =
        this.map(BodyMapperAlt.instance as Function<Response<T>, T>)

fun <T> Flowable<T>.runOnBackground(): Flowable<T> {
    return observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
}

fun <T> Flowable<T>.runOnMain(): Flowable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
}
fun <T> Flowable<T>.backgroundThenMain(): Flowable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

/**
 * Only the delivery moves to the Android main thread; the subscription stays on whatever thread
 * the upstream already uses.
 */
fun <T> Observable<T>.observeOnMain(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}
