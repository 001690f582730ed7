/*
 * Fetches and updates usage through the API, each as a Single subscribed on the IO scheduler.
 */
package app.usage

import app.extensions.mapOrHandleError
import br.com.bramelor.data.Usage
import br.com.bramelor.data.BramelorService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UsageRemoteDataSource @Inject constructor(
        private var api: BramelorService) {
    fun checkUsage(): Single<Usage> {
        // singleOrError makes the Single fail if the stream has no item or more than one.
        return api.getUsage().mapOrHandleError().singleOrError().subscribeOn(Schedulers.io())
    }

    fun updateUsage(usage: Usage): Single<Usage> {
        return api.updateUsage(usage).mapOrHandleError().singleOrError().subscribeOn(Schedulers.io())
    }
}
