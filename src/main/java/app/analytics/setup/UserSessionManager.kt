/*
 * Keeps the signed-in user's session in memory and in storage. The token is held through a
 * preference-backed delegate, the user and main card are held in fields, and a temporary copy of
 * the user is kept through the preferences. saveAuthentication takes a login result and writes it
 * straight to the user table. bind starts a throttled stream in which a true signal rebuilds the
 * session from the stored rows, preferring the current table over the migration table. Setting the
 * user to null deletes the stored rows and the token, and logout also clears the Facebook login
 * and the usage data.
 */
package app.analytics.setup

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import app.credentials.dao.UserCredentialsDao
import app.credentials.dao.UserDao
import app.credentials.dao.UserEntity
import app.credentials.dao.toUserEntity
import app.extensions.runOnBackground
import app.format.PreferenceFactory
import app.log.AppLog
import app.preferences.AppPreferences
import app.usage.UsageRepository
import app.usage.toEntity
import app.usage.toUserCredentialsWrapper
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.CardWrapper
import br.com.bramelor.data.User
import br.com.bramelor.data.UserCredentialsWrapper
import com.facebook.login.LoginManager
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko.doAsync
import java.util.concurrent.TimeUnit

class UserSessionManager(
    val context: Context,
    val prefs: AppPreferences,
    private val userDao: UserDao,
    private val migrationUserDao: UserCredentialsDao
) {

    // region Facebook
    fun facebookLogout() {
        LoginManager.getInstance().logOut()
    }
    // endregion

    private var _token: String by PreferenceFactory.create(context, tokenKey, emptyToken)

    private var _user: User? = null

    private var _mainCard: CardWrapper? = null
    /**
     * An explicitly set card wins, and otherwise the signed-in user's own card is used, so setting
     * null brings that fallback back rather than hiding the card.
     */
    var mainCard: CardWrapper?
        get() {
            return _mainCard ?: user?.mainCard
        }
        set(value) {
            _mainCard = value
        }

    var temporaryUser: User?
        get() = prefs.getUserFromMemory() ?: User()
        set(value) {
            prefs.putUserToMemory(value)
        }

    var token: String?
        get() = _token
        set(value) {
            // Null is stored as emptyToken, so after clearing, the getter returns that value
            // rather than null.
            _token = value ?: emptyToken
        }

    val isUserPj: Boolean
        get() = user?.isPJ ?: false

    fun updateUserEntity() {
        setUserEntity(user, token)
    }

    private val disposable = CompositeDisposable()
    private val updatingProcessor = PublishProcessor.create<Boolean>()

    fun bind() {
        updatingProcessor
            .throttleFirst(5, TimeUnit.SECONDS)
            .runOnBackground()
            .subscribe(
                {
                    // False only reports that a refresh has finished and triggers nothing.
                    if (it) updateUserEntity()
                },
                {
                    AppLog.logWarningWithStack("User", it, "update cache error")
                }
            )
            .addTo(disposable)
        // Triggers the first refresh as soon as binding is done.
        updatingProcessor.onNext(true)
    }

    fun saveAuthentication(authenticationResult: AuthenticationResult?, context: Context) {
        // A missing extraData gives the user an empty map instead of leaving the old value.
        authenticationResult?.user?.extraData = authenticationResult
            ?.extraData
            ?.toMap()
            ?: mutableMapOf()
        user = authenticationResult?.user
        // The drawer, the account popup and the splash read the signed-in user as the temporary one.
        temporaryUser = user
        mainCard = authenticationResult?.user?.mainCard
        token = authenticationResult?.token
        // The login flag writes the new credentials directly and skips the reload stream.
        this.setUserEntity(user, token, true)
    }

    private fun setUserEntity(user: User?, token: String?, login: Boolean = false) {
        // A login call with a null user falls through to reloading from storage.
        if (login && user != null) {
            upsertUserEntity(UserCredentialsWrapper(user.id, user, token).toEntity())
        } else {
            Flowables
                .combineLatest(
                    migrationUserDao.loadLatest().map { it.toUserEntity() }.toFlowable().onErrorReturnItem(
                        UserEntity(null)),
                    userDao.loadLatest().toFlowable().onErrorReturnItem(UserEntity(null))
                ) { t1, t2 ->
                    // Current credentials take precedence over the migrated ones
                    if (t2.userId == null) {
                        // For example, when the current table's row has a null userId, the
                        // migrated row is used instead.
                        t1
                    } else {
                        t2
                    }
                }
                .map { it.toUserCredentialsWrapper() ?: UserCredentialsWrapper() }
                .onErrorReturn { UserCredentialsWrapper() }
                .doOnNext { credentialsWrapper ->
                    this.user = credentialsWrapper.user
                    // An empty stored token leaves the token already held in memory unchanged.
                    if (!credentialsWrapper.token.isNullOrEmpty()) this.token = credentialsWrapper.token
                }
                .map { it.toEntity() }
                .runOnBackground()
                .subscribe(
                    {
                        upsertUserEntity(it)
                        updatingProcessor.onNext(false)
                    },
                    {
                        updatingProcessor.onNext(false)
                    }
                )
                .addTo(disposable)
        }
    }

    private fun upsertUserEntity(entity: UserEntity) {
        try {
            // The insert is tried first, and a constraint violation means the row already exists,
            // so it is updated instead.
            userDao.insert(entity)
        } catch (e: SQLiteConstraintException) {
            userDao.update(entity)
        }
    }

    var user: User?
        get() = _user
        set(value) {
            if (value == null) {
                // Deletion runs off the calling thread, while the in-memory state below is reset
                // at once.
                doAsync { userDao.deleteAll() }
                _user = value
                mainCard = null
                clearToken()
            } else {
                _user = value
            }
        }

    fun clearToken(){
        token = null
    }

    fun logout(integrationManager: AnalyticsInitializer, usageRepository: UsageRepository): Completable {
        clearToken()
        user = null
        temporaryUser = null
        mainCard = null
        integrationManager.setUserDetails(null, null, null)
        facebookLogout()
        return usageRepository.clear()
    }

    companion object {
        var tokenKey = "token"
        var emptyToken = ""
    }
}
