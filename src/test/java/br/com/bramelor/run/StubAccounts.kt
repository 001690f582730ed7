package br.com.bramelor.run

import app.di2.NetworkModule
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Credentials
import br.com.bramelor.data.EmailVerification
import br.com.bramelor.data.EmailVerificationCheck
import br.com.bramelor.data.EncryptedCard
import br.com.bramelor.data.PodSearchQuery
import br.com.bramelor.data.PodSearchRequest
import br.com.bramelor.data.UsageToStart
import br.com.bramelor.data.User
import java.util.concurrent.Executors
import stubserver.StubServer

/**
 * What a user did in earlier sessions, done through the app's own API client on the stand-in
 * server: an account, its session saved on the device, a card and a reservation.
 */
class StubAccounts(private val server: StubServer) {

    private val app = BaseApplication.instance
    private val network = NetworkModule()
    val api: BramelorService = network.provideApiService(
        network.provideRetrofit(network.provideOkHttpClient(app, app.userSessionManager), network.provideGson()))

    /** Registers the account through the registration's own calls. */
    fun registered(email: String, tel: String, password: String = "segredo1"): AuthenticationResult {
        api.createEmailVerification(EmailVerification(email, "Ana Souza")).blockingGet()
        api.checkEmailCode(EmailVerificationCheck(email, server.lastCodeSentTo(email))).blockingGet()
        return api.registerUser(User(email = email, fullName = "Ana Souza", tel = tel, password = password))
            .blockingGet().body()!!
    }

    /** Registers the account and saves its session as the login screen does. */
    fun signedIn(email: String, tel: String): AuthenticationResult {
        val result = registered(email, tel)
        saveSession(result)
        return result
    }

    /** An approved member with a card, signed in again so the session holds both. */
    fun cardHolder(email: String, tel: String) {
        signedIn(email, tel)
        server.approveAccount(email)
        api.addCreditCard(EncryptedCard("card-of-$email")).blockingFirst()
        val result = api.login(Credentials(email, "segredo1")).blockingFirst().body()!!
        saveSession(result)
    }

    /** The signed-in card holder reserves the first car of the first pod. */
    fun reserveCar() {
        val pods = api.listPodsAuthenticated(PodSearchRequest(10, 0, PodSearchQuery(emptyMap()))).blockingFirst().body()!!
        val pod = pods.hits.hits.first { it.source.cars.isNotEmpty() }.source
        check(api.createUsage(UsageToStart(pod.cars.first().id!!, pod.id)).blockingFirst().isSuccessful)
    }

    /** Saves the session as the login screen does, off the main thread (the database refuses it there). */
    private fun saveSession(result: AuthenticationResult) {
        val executor = Executors.newSingleThreadExecutor()
        executor.submit { app.userSessionManager.saveAuthentication(result, app) }.get()
        executor.shutdown()
    }
}
