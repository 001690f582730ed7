package app.usage

import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error
import br.com.bramelor.data.Usage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The user's usage (reservation): the one in progress is kept in memory, every usage seen is
 * saved on the device (finished ones stay there until their trip report has been sent), and the
 * server is asked for the current state.
 */
class UsageRepository(
    private val localDataSource: UsageLocalDataSource,
    private val remoteDataSource: UsageRemoteDataSource
) {

    /**
     * The usage last loaded, checked or updated; null before any of those or when the server has
     * none.
     */
    var usage: Usage? = null
        private set

    fun currentUsage(): Usage? = usage

    /**
     * The usage in memory, else the latest one saved on the device (which then becomes the one
     * in memory). Fails with Error.LocalUsageNotFound when the device has none.
     */
    fun getUsage(): Single<Usage> = Single.defer {
        // This is read when the Single is subscribed, not when it is built. A usage found on the
        // device also fills memory, so later calls skip the lookup.
        usage?.let { Single.just(it) }
            ?: localDataSource.getLatestUsage().doOnSuccess { usage = it }
    }

    /**
     * Asks the server for the user's usage. Emits false while one is in progress (reserved or
     * started), which is then kept in memory and saved on the device, and true when there is none
     * (the server has none, or it is finished or cancelled). A usage that is over is not saved, so
     * a trip report kept on the device is not overwritten. Other errors, such as no
     * connectivity, reach the subscriber.
     */
    fun checkUsage(): Single<Boolean> {
        return remoteDataSource.checkUsage()
            .flatMap { remote ->
                if (remote.isNotInitialized || remote.isInitialized) {
                    // Memory is set before the save, so it holds the server's usage even if the
                    // save fails. A save error still reaches the subscriber.
                    usage = remote
                    localDataSource.saveUsage(remote).andThen(Single.just(false))
                } else {
                    // The usage is cleared from memory only. The device copy may still hold a trip
                    // report that has not been sent.
                    usage = null
                    Single.just(true)
                }
            }
            .onErrorResumeNext { error: Throwable ->
                if (error.isReservationNotFound()) {
                    usage = null
                    Single.just(true)
                } else {
                    Single.error(error)
                }
            }
    }

    /**
     * Saves the usage on the device first, so its state survives a failed request, then sends it
     * to the server. Emits the server's version, which is saved too; a trip report the answer
     * lacks is kept from the usage sent, since it is still needed to finish the usage.
     */
    fun updateUsage(usage: Usage): Single<Usage> = Single.defer {
        // Memory and the device take the usage before the request. If the request fails, both keep
        // this local version.
        this.usage = usage
        localDataSource.saveUsage(usage)
            .andThen(remoteDataSource.updateUsage(usage))
            .flatMap { updated ->
                if (updated.reportTrip == null) updated.reportTrip = usage.reportTrip
                this.usage = updated
                localDataSource.saveUsage(updated).andThen(Single.just(updated))
            }
    }

    /**
     * The usages saved on the device with the given ids; ids not saved are left out.
     */
    fun get(ids: List<Long>): Flowable<Usage> {
        // Only the device is read, and the server is not asked.
        return localDataSource.getUsages(ids)
            .flattenAsFlowable { it }
    }

    /**
     * Removes every usage, from memory and from the device.
     */
    fun clear(): Completable {
        // Memory is cleared only after the device delete completes. If the delete fails, the usage
        // stays in memory.
        return localDataSource.clearUsages()
            .doOnComplete { usage = null }
    }

    /**
     * Only Error.ApiErrorNew is recognised. Any other error passes through checkUsage to the
     * subscriber.
     */
    private fun Throwable.isReservationNotFound(): Boolean =
        (this as? Error.ApiErrorNew)?.response?.errorMessage == ApiErrorType.RESERVATION_NOT_FOUND
}
