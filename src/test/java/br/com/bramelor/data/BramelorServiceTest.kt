/*
 * Exercises the Retrofit API that NetworkModule builds against a StubServer, without opening any
 * screen. Before each test, startServer starts the server and builds a fresh session, OkHttp
 * client and API on top of it; stopServer shuts it down afterwards. The client is handed the same
 * session object the test keeps, so setting a token on it changes how later calls are answered.
 * The tests cover the answer with and without that token, the mapping of an error body to an
 * ApiErrorType, and the failure when there is no network.
 */
package br.com.bramelor.data

import android.content.Context
import android.net.ConnectivityManager
import app.analytics.setup.UserSessionManager
import app.di2.NetworkModule
import app.extensions.mapOrHandleError
import app.preferences.AppPreferences
import br.com.bramelor.database.AppDatabase
import br.com.bramelor.database.MigrationDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BramelorServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StubServer()
    private lateinit var session: UserSessionManager
    private lateinit var api: BramelorService

    @Before
    fun startServer() {
        // start(0) lets the server take a free port and returns its base URL; the property is set
        // before the network objects below are built, and stopServer clears it so one test's port
        // does not carry into the next.
        System.setProperty("bramelor.api.url", server.start(0))
        session = UserSessionManager(context, AppPreferences(context), AppDatabase.getSharedUserDao(context), MigrationDatabase.getUserDao(context))
        val network = NetworkModule()
        val client = network.provideOkHttpClient(context, session)
        api = network.provideApiService(network.provideRetrofit(client, network.provideGson()))
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("bramelor.api.url")
    }

    @Test
    fun userIsFetchedWithTheTokenTheAuthInterceptorAdds() {
        val email = "bia@example.com"
        // getUser can only succeed for a registered account, so registration runs the verification
        // steps first, using the code the server recorded for this address.
        api.createEmailVerification(EmailVerification(email, "Bia Lima")).blockingGet()
        api.checkEmailCode(EmailVerificationCheck(email, server.lastCodeSentTo(email))).blockingGet()
        val registered = api.registerUser(User(email = email, fullName = "Bia Lima", tel = "11987654321", password = "segredo1")).blockingGet()
        assertEquals(true, registered.isSuccessful)

        // Without a token on the session, the same call gets 401; this is the baseline for the
        // authorised call below.
        assertEquals(401, api.getUser().blockingFirst().code())

        // Only the shared session object changes here, with no new client, so the 200 that follows
        // shows the client reads the token from the session on each request.
        session.token = registered.body()!!.token
        val me = api.getUser().blockingFirst()
        assertEquals(200, me.code())
        assertEquals(email, me.body()!!.email)
        assertEquals("Bia Lima", me.body()!!.fullName)
    }

    @Test
    fun anErrorAnswerReachesTheCallerAsItsApiErrorType() {
        // mapOrHandleError turns the error answer into Error.ApiErrorNew carrying the parsed body;
        // await blocks until the terminal event so the assertion sees the error.
        api.resetPassword(ForgotPassword("nobody@example.com")).mapOrHandleError().test().await()
            .assertError { it is Error.ApiErrorNew && it.response.errorMessage == ApiErrorType.EMAIL_NOT_FOUND }
    }

    @Test
    fun noNetworkFailsTheCallWithNoConnectivity() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the call fails with Error.NoConnectivity instead of an HTTP
        // code.
        shadowOf(manager).setActiveNetworkInfo(null)

        api.getUser().test().await().assertError(Error.NoConnectivity::class.java)
    }
}
