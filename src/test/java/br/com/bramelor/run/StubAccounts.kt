package br.com.bramelor.run

import adyen.com.adyencse.pojo.Card
import app.di2.NetworkModule
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.AcceptContractBody
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.ConfirmationCode
import br.com.bramelor.data.Credentials
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.data.DeviceData
import br.com.bramelor.data.EmailVerification
import br.com.bramelor.data.EmailVerificationCheck
import br.com.bramelor.data.EncryptedCard
import br.com.bramelor.data.FinishUsage
import br.com.bramelor.data.PodSearchQuery
import br.com.bramelor.data.PodSearchRequest
import br.com.bramelor.data.SMSConfirmationBody
import br.com.bramelor.data.StatusUsage
import br.com.bramelor.data.Usage
import br.com.bramelor.data.UsageToStart
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.image.ImageUploader
import java.util.Date
import java.util.concurrent.Executors
import stubserver.StubServer

/**
 * What a user did in earlier sessions, done through the app's own API client on the stand-in
 * server: an account, its session saved on the device, a card and a reservation.
 */
class StubAccounts(private val server: StubServer) {

    /**
     * The running application, so the app must have started before this class is built.
     */
    private val app = BaseApplication.instance
    private val network = NetworkModule()
    /**
     * Built the way the app's network module builds its own, with the app's session manager, so
     * calls go out under the session saved last.
     */
    val api: BramelorService = network.provideApiService(
        network.provideRetrofit(network.provideOkHttpClient(app, app.userSessionManager), network.provideGson()))

    /** Registers the account through the registration's own calls. */
    fun registered(email: String, tel: String, password: String = "segredo1"): AuthenticationResult {
        api.createEmailVerification(EmailVerification(email, "Ana Souza")).blockingGet()
        // The email code is read back from the stub server rather than typed.
        api.checkEmailCode(EmailVerificationCheck(email, server.lastCodeSentTo(email))).blockingGet()
        // signIn always logs in with "segredo1", so an account registered with another password
        // cannot be signed in again through it.
        return api.registerUser(User(email = email, fullName = "Ana Souza", tel = tel, password = password))
            .blockingGet().body()!!
    }

    /** Registers the account and saves its session as the login screen does. */
    fun signedIn(email: String, tel: String): AuthenticationResult {
        val result = registered(email, tel)
        saveSession(result)
        return result
    }

    /**
     * Registered and through the wizard's steps, in the app's order, up to [step] (SMS code,
     * licence photo, selfie, contract, signature), then signed in again so the session holds that
     * register state.
     */
    fun registeredUpTo(email: String, tel: String, step: CurrentRegisterState) {
        saveSession(registered(email, tel))
        val steps = listOf<() -> Unit>(
            { api.checkSmsCode(SMSConfirmationBody(ConfirmationCode(server.lastCodeSentTo(tel)!!))).blockingGet() },
            { upload("cnh") },
            { upload("selfie") },
            {
                val contract = api.getContract("pt-BR").blockingGet().body()!!
                api.acceptContract(AcceptContractBody(contract.term.id, contract.contract.id, DeviceData())).blockingGet()
            },
            { upload("signature") })
        // Each state names the step still ahead: CNH runs only the SMS step, SIGNATURE runs four
        // steps, and PAYMENT_METHOD runs all five. A state not listed gives index -1 and runs
        // none.
        val order = listOf(CurrentRegisterState.CNH, CurrentRegisterState.SELFIE, CurrentRegisterState.CONTRACT,
            CurrentRegisterState.SIGNATURE, CurrentRegisterState.PAYMENT_METHOD)
        steps.take(order.indexOf(step) + 1).forEach { it() }
        signIn(email)
    }

    /** Signs in again, so the saved session holds what the server now has. */
    fun signIn(email: String) {
        saveSession(api.login(Credentials(email, "segredo1")).blockingFirst().body()!!)
    }

    /** An image sent as the wizard sends it: to the upload URL the server hands out. */
    private fun upload(type: String) {
        // single() throws unless the server hands out exactly one upload URL.
        val item = api.getUploadUrls(type).blockingGet().body()!!.items.single()
        ImageUploader(byteArrayOf(1, 2, 3), item).sendImage().blockingAwait()
    }

    /** An approved member with the card numbered [card], signed in again so the session holds both. */
    fun cardHolder(email: String, tel: String, card: String = "4111111111111111") {
        signedIn(email, tel)
        server.approveAccount(email)
        addCard(card)
        signIn(email)
    }

    /** A card added as the card form adds it: sealed by the card library with the app's key. */
    fun addCard(number: String) {
        // Holder, CVC and expiry are fixed; only the number varies.
        val card = Card.Builder().setNumber(number).setHolderName("Ana Souza").setCvc("737")
            .setExpiryMonth("03").setExpiryYear("2030").setGenerationTime(Date()).build()
        api.addCreditCard(EncryptedCard(card.serialize(app.getString(R.string.adyen_public_key)))).blockingFirst()
    }

    /** The signed-in card holder reserves the first free car of the first pod that has one. */
    fun reserveCar(): Usage {
        // Only the first page of 10 pods is searched; first throws NoSuchElementException when
        // none of them has a free car.
        val pods = api.listPodsAuthenticated(PodSearchRequest(10, 0, PodSearchQuery(emptyMap()))).blockingFirst().body()!!
        val pod = pods.hits.hits.first { hit -> hit.source.cars.any { it.isAvailable } }.source
        return api.createUsage(UsageToStart(pod.cars.first { it.isAvailable }.id!!, pod.id)).blockingFirst().body()!!
    }

    /** The card holder rides a car, and the issuer of the card numbered [card] refuses the ride's charge. */
    fun unpaidRide(card: String) {
        val usage = reserveCar()
        // The ride is started before it is finished, and the card is refused in between, so the
        // finishing charge is the one refused.
        api.updateUsage(usage.copy(status = StatusUsage.INITIALIZED)).blockingFirst()
        server.refuseCard(card)
        // check throws IllegalStateException if the finish call does not succeed.
        check(api.finishUsage(FinishUsage(arrayOf(1, 1, 1, 1, 1))).blockingGet().isSuccessful)
    }

    /**
     * Saves the session as the login screen does, off the main thread (the database refuses it
     * there). The app's start reloads the session stored before it (none on a new install) in the
     * background, and a reload that ends after this save undoes it, so the save is made again
     * until it holds for a moment.
     */
    private fun saveSession(result: AuthenticationResult) {
        val executor = Executors.newSingleThreadExecutor()
        // Saves, then watches the token for 200 ms; if a background reload has replaced it, saves
        // again. The one thread is reused across tries and shut down afterwards.
        do {
            executor.submit { app.userSessionManager.saveAuthentication(result, app) }.get()
            val saved = System.currentTimeMillis()
            while (app.userSessionManager.token == result.token && System.currentTimeMillis() - saved < 200) Thread.sleep(10)
        } while (app.userSessionManager.token != result.token)
        executor.shutdown()
    }
}
