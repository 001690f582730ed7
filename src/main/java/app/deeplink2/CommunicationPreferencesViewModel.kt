/*
 * Exposes the service's read and write calls for communication preferences as RxJava streams. Each
 * call is passed through mapOrHandleError before the caller subscribes.
 */
package app.deeplink2

import androidx.lifecycle.ViewModel
import app.extensions.mapOrHandleError
import br.com.bramelor.data.CommunicationPreferences
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.Single

class CommunicationPreferencesViewModel(
    private val api: BramelorService,
) : ViewModel() {

    fun fetchCommunicationPreferences(): Single<CommunicationPreferences> =
        api.getCommunicationPreferences()
            .mapOrHandleError()

    /**
     * ignoreElement drops whatever value the save emits, so subscribers learn only whether it
     * completed or failed.
     */
    fun saveCommunicationPreferences(prefs: CommunicationPreferences): Completable =
        api.setCommunicationPreferences(prefs)
            .mapOrHandleError()
            .ignoreElement()
}
