package app.injection.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.setup.UserSessionManager
import app.deeplink.URLRouter
import app.di.context.LocationController
import app.feature.remoteconfig.RemoteConfigRepository
import app.injection.core.AnalyticsTracker
import app.injection.data.FormValidator
import app.preferences.AppPreferences
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.User
import br.com.bramelor.feature.navigation.AppRouter

/**
 * The view model the registration steps share: the member being registered, kept on the device
 * so the name and e-mail typed survive the screen being left and recreated. The other
 * dependencies are taken for the graph's sake only.
 */
class RegistrationPresenter(
    remoteConfigRepository: RemoteConfigRepository,
    private val registrationFlowPresenter: RegistrationFlowPresenter,
    private val userSessionManager: UserSessionManager,
    api: BramelorService,
    analytics: AnalyticsTracker,
    locationController: LocationController,
    verificationRepository: FormValidator,
    appRouter: AppRouter,
    urlRouter: URLRouter,
    private val preferences: AppPreferences
) : ViewModel() {

    /**
     * Only this class writes it; observers read it through [userData].
     */
    private val _userData = MutableLiveData<User?>()

    /** The member being registered; null until [load] or [setNameAndEmail]. */
    val userData: LiveData<User?>
        get() = _userData

    /** Reads the member being registered from the device (the session's member when none). */
    fun load() {
        // The member kept on the device wins over the session's member; the value is null when
        // there is neither.
        _userData.value = preferences.getUserFromMemory() ?: userSessionManager.user
    }

    /**
     * Keeps the name and e-mail typed on the member being registered, on the device too, so the
     * welcome step shows them again.
     */
    fun setNameAndEmail(fullName: String, email: String) {
        // Builds on the current value, then the stored one, then an empty User; copy keeps every
        // field except the name and e-mail.
        val user = (_userData.value ?: preferences.getUserFromMemory() ?: User()).copy(
            fullName = fullName,
            email = email
        )
        // The same copy goes to the session manager, the flow presenter and the LiveData, so all
        // three hold one member.
        userSessionManager.temporaryUser = user
        registrationFlowPresenter.user = user
        _userData.value = user
    }
}
