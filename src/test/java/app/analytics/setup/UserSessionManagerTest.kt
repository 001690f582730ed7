/*
 * Checks that a session saved by UserSessionManager survives closing and reopening the Room
 * database. It also checks that a row written to the older MigrationDatabase keeps its created_at
 * text when mapped to the current user entity. Both tests work on the real database files of a
 * plain Application context, with no app start around them. The save runs on a separate thread and
 * is waited on with get(). The restored user is polled for, because nothing waits on
 * updateUserEntity.
 */
package app.analytics.setup

import androidx.room.Room
import app.credentials.dao.toUserEntity
import app.preferences.AppPreferences
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.User
import br.com.bramelor.database.AppDatabase
import br.com.bramelor.database.MigrationDatabase
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain application: the app's start would reload (and, with nothing stored, clear) the session in the
// background while this test saves one.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSessionManagerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new Room instance over the same named file, so the second open reads what
     * the first one wrote.
     */
    private fun openDatabase() = Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.databaseName).build()

    @Test
    fun savedSessionIsReadBackAfterTheDatabaseIsReopened() {
        val first = openDatabase()
        val manager = UserSessionManager(context, AppPreferences(context), first.userDao(), MigrationDatabase.getUserDao(context))
        val user = User(id = 7, email = "ana@example.com", fullName = "Ana Souza")
        // The save runs on another thread and get() blocks until it has finished, so the database
        // is not closed under it. Room also rejects queries on the main thread unless told
        // otherwise.
        Executors.newSingleThreadExecutor().submit {
            manager.saveAuthentication(AuthenticationResult(user, "token-7"), context)
        }.get()
        first.close()

        val reopened = openDatabase()
        val restored = UserSessionManager(context, AppPreferences(context), reopened.userDao(), MigrationDatabase.getUserDao(context))
        restored.updateUserEntity()
        // Waits up to five seconds, checking every 20 ms, for user to be filled in; if it never
        // is, the asserts below fail on null.
        val deadline = System.currentTimeMillis() + 5000
        while (restored.user == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals("ana@example.com", restored.user?.email)
        assertEquals(7L, restored.user?.id)
        assertEquals("token-7", restored.token)
        reopened.close()
    }

    @Test
    fun aSessionOfTheEarlierDatabaseKeepsTheDateItWasCreated() {
        // Raw SQL writes a row straight into user_credentials_wrapper, with created_at as a text
        // value, without going through any DAO.
        val earlier = MigrationDatabase.getDatabase(context)
        earlier.openHelper.writableDatabase.execSQL(
            "INSERT INTO user_credentials_wrapper(id, user_id, user_credentials_content, created_at) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(1, 9, "{}", "2020-03-02 09:10:00"))

        // loadLatest runs on the io scheduler and is blocked on; toUserEntity must carry the
        // created_at text through unchanged.
        val migrated = MigrationDatabase.getUserDao(context).loadLatest().subscribeOn(Schedulers.io()).blockingGet().toUserEntity()
        assertEquals("2020-03-02 09:10:00", migrated.createdAt)
    }
}
