package app.preferences

import android.content.Context
import app.format.Preference
import app.format.PreferenceFactory
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.decoding.JsonDecoding

/**
 * App-wide settings kept in the shared preferences file: the remote config values mirrored for
 * offline use, onboarding and liveness flags, and the temporary user of an unfinished session.
 */
class AppPreferences(private val context: Context) {

    private val enableZoom = PreferenceFactory.create(context, KEY_ENABLE_ZOOM, true)
    private val enableZoomOnRegistration = PreferenceFactory.create(context, KEY_ENABLE_ZOOM_ON_REGISTRATION, true)
    private val tutorialId = PreferenceFactory.create(context, KEY_TUTORIAL_ID, "")
    /**
     * Null default: no user stored.
     */
    private val temporaryUser = PreferenceFactory.create<String?>(context, KEY_TEMPORARY_USER, null)

    /**
     * Shows the liveness instructions until a verification has come back alive.
     */
    var showInstructions: Boolean by PreferenceFactory.create(context, KEY_SHOW_INSTRUCTIONS, true)

    /**
     * True until the onboarding has been shown once.
     */
    var shouldShowOnboarding: Boolean by PreferenceFactory.create(context, KEY_SHOULD_SHOW_ONBOARDING, true)

    /**
     * The problem report being written (JSON), so it survives the report screens being closed;
     * null when none.
     */
    var reportIssue: String? by PreferenceFactory.create<String?>(context, KEY_REPORT_ISSUE, null)

    fun getEnableZoom(): Boolean = enableZoom.read()

    fun setEnableZoom(value: Boolean) = enableZoom.write(value)

    fun getEnableZoomOnRegistration(): Boolean = enableZoomOnRegistration.read()

    fun setEnableZoomOnRegistration(value: Boolean) = enableZoomOnRegistration.write(value)

    fun getTutorialId(): String = tutorialId.read()

    fun setTutorialId(value: String) = tutorialId.write(value)

    /**
     * True when this is the first installation of the app on the device, false once it has been
     * updated over an older version (whose users already went past the onboarding).
     */
    fun isAppInstall(): Boolean {
        // getPackageInfo can throw NameNotFoundException. Any failure counts as a first install.
        return runCatching {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // The two times are equal only while the app has never been updated.
            info.firstInstallTime == info.lastUpdateTime
        }.getOrDefault(true)
    }

    /**
     * The user kept in memory, loaded once from its stored JSON; stored text that no longer
     * parses counts as no user.
     */
    @Synchronized
    fun getUserFromMemory(): User? {
        // Only a found user is cached. While nothing is stored or the JSON fails, every call reads
        // storage again.
        if (userInMemory == null) {
            userInMemory = temporaryUser.read()?.let { json ->
                runCatching { gson.fromJson(json, User::class.java) }.getOrNull()
            }
        }
        return userInMemory
    }

    /**
     * Null removes the stored user.
     */
    @Synchronized
    fun putUserToMemory(user: User?) {
        userInMemory = user
        // Memory and storage change together under the lock; null stores null, which removes the
        // user.
        temporaryUser.write(user?.let { gson.toJson(it, User::class.java) })
    }

    private var userInMemory: User? = null

    /**
     * Initialised at construction like the fields above, so it is ready before any method runs.
     */
    private val gson = JsonDecoding.getCustomDateUsLocaleGson()

    companion object {
        // These are the stored key names; renaming one loses the value already saved under it.
        const val KEY_ENABLE_ZOOM = "enableZoom"
        const val KEY_ENABLE_ZOOM_ON_REGISTRATION = "enableZoomOnRegistration"
        const val KEY_TUTORIAL_ID = "tutorialId"
        const val KEY_TEMPORARY_USER = "temporaryUser"
        const val KEY_SHOW_INSTRUCTIONS = "showInstructions"
        const val KEY_SHOULD_SHOW_ONBOARDING = "shouldShowOnboarding"
        const val KEY_REPORT_ISSUE = "reportIssue"
    }
}
