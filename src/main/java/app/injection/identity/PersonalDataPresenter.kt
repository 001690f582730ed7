/*
 * Drives the personal-data screen by keeping the user under registration in
 * UserSessionManager.temporaryUser. saveData copies the form fields into that user and stores it.
 * sendPersonalData then registers it when it has no id, or updates it otherwise, and writes the
 * server's user back as both user and temporaryUser. Separately, postal code text changes are
 * debounced and sent to a geocoding host, and cepLoading shows when a lookup is pending. The
 * instructions text is built once, in init, from the temporary user's first name.
 */
package app.injection.identity

import android.content.Context
import android.text.InputType
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.geocoding.GeocodingHostFactory
import br.com.bramelor.R
import br.com.bramelor.data.Address
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.geocoding.data.GeoInfo
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

/**
 *
 * Responsável por coordenar as alterações necessárias para exibir e manipular
 * a view contendo os dados pessoais a serem fornecidos pelo usuário.
 *
 */
class PersonalDataPresenter(
                     val context: Context,
                     val api: BramelorService,
                     val userSessionManager: UserSessionManager) {

    enum class DocumentType {
        CPF,
        PASSPORT;

    }

    /**
     * Backed by a PublishProcessor, so a subscriber gets only the values passed to setLoading
     * after it subscribes; earlier values are not replayed.
     */
    val loading: Observable<Boolean>
        get() = loadingProcessor.toObservable()

    private val loadingProcessor = PublishProcessor.create<Boolean>()

    enum class PostalCodeResult {
        ADDRESS_FOUND,
        ADDRESS_NOT_FOUND
    }

    val instructions: String

    private val cepLoadingProcessor = PublishProcessor.create<Boolean>()
    /**
     * Emits true when a nine-character postal code is typed and false when each lookup result
     * arrives.
     */
    val cepLoading: Observable<Boolean> = cepLoadingProcessor.toObservable()
    private val firstName : String

    /**
     * A fullName of "Ana Maria" gives "Ana". A null fullName falls back to unknown_user_name, and
     * so does "", because split gives [""] and the empty part is dropped.
     */
    init {
        val docTypeArray: Array<out String> = context.resources.getStringArray(R.array.list_doc_type)

        // first word of the full name, trailing empty parts ignored
        firstName =
            getTemporaryUser()?.fullName?.
                split(" ".toRegex())?.
                dropLastWhile { it.isEmpty() }?.
                toTypedArray()?.
                firstOrNull()
            ?: context.getString(R.string.unknown_user_name)

        // Computed once at construction, so later changes to the user's name do not change this
        // text.
        instructions = context.getString(R.string.txt_more_data).format(
            firstName
        )
    }

    /**
     * When no temporary user is stored, a new User is returned without being saved, so edits to it
     * are lost unless setTemporaryUser is called.
     */
    fun getTemporaryUser(): User? {
        return userSessionManager.temporaryUser ?:
            User()
    }

    fun setTemporaryUser(value: User?) {
        userSessionManager.temporaryUser = value
    }

    fun setUser(value: User?) {
        userSessionManager.user = value
    }

    fun updateUser(user : User?) {
        setTemporaryUser(user)
        setUser(user)
    }

    /**
     * The branch depends on id: a null id means the user is registered, and any other value means
     * it is updated. Either way the response replaces both stored users.
     */
    fun sendPersonalData() : Single<User> {

        val user : User? = getTemporaryUser() ?: userSessionManager.temporaryUser

        return  user?.let {
            if (it.id == null) {
                api.registerUser(it)
                .mapOrHandleError()
                .map { userEntity ->
                    updateUser(userEntity.user)
                    // The session token is stored only on registration; updates keep the existing
                    // one.
                    userSessionManager.token = userEntity.token
                    userEntity.user
                }
            } else {
                api.updateUser(it).mapOrHandleError()
                    .map { user ->
                        updateUser(user)
                        user
                    }
            }
        } ?: Single.error<User>(IllegalArgumentException())
    }

    fun setLoading(loading: Boolean) {
        loadingProcessor.onNext(loading)
    }

    fun updateDocType(documentType: DocumentType, documentText: CustomEditText, keepText: Boolean = false) {
        // Text is read before detachMask so keepText preserves what the user typed.
        val contents = if(keepText) documentText.text else ""

        // The previous mask is removed before the new type is applied, so a CPF mask does not
        // reformat passport text.
        documentText.detachMask()

        when(documentType) {
            DocumentType.CPF -> {
                documentText.setMask("###.###.###-##")
                documentText.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            else -> {
                documentText.setInputType(InputType.TYPE_CLASS_TEXT)
            }
        }

        // The text is set after the mask is configured, so the restored text is formatted by the
        // new mask. With keepText false, the field is cleared.
        documentText.setText(contents)
    }

    /**
     * Each lookup creates a new geocoding host.
     */
    private fun requestAddressWithPostalCode(postalCode: String) : Flowable<GeoInfo> =
            GeocodingHostFactory.createHost()
                    .requestGeoInfoByPostalCode(postalCode)

    fun saveLocation(geoInfo: GeoInfo) {
        getTemporaryUser()?.let {
            val address = Address().apply {
                latitude = geoInfo.location?.latitude
                longitude = geoInfo.location?.longitude
            }

            it.address = address
        }
    }

    fun requestAddressOnPostalCodeChange(postalCodeTextField : CustomEditText) : Observable<Pair<PostalCodeResult, GeoInfo>> =
        RxTextView.textChanges(postalCodeTextField)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .filter { it.length == 9}
                .doOnNext {
                    // This fires for every nine-character text before the debounce, so true can be
                    // emitted several times even though only one lookup runs.
                    cepLoadingProcessor.onNext(true)
                }
                .throttleWithTimeout(3, TimeUnit.SECONDS)
                .flatMap {
                    // Materializing turns a failed lookup into a notification, so the outer stream
                    // keeps running; completion notifications are filtered out.
                    requestAddressWithPostalCode(it.toString())
                            .materialize()
                            .filter { it.isOnNext || it.isOnError }
                            .toObservable()
                }.map { notif ->

                    cepLoadingProcessor.onNext(false)


                    val data = notif.value

                    val address = data?.address

                    val city = address?.city
                    val state = address?.state

                    // A lookup counts as found only on a value with a city or a state. Errors and
                    // empty addresses give ADDRESS_NOT_FOUND with an empty GeoInfo.
                    val isDataConsistent = notif.isOnNext && data != null && (!city.isNullOrEmpty() || !state.isNullOrEmpty())

                    if(isDataConsistent)
                        Pair(PostalCodeResult.ADDRESS_FOUND, data!!)
                    else
                        Pair(PostalCodeResult.ADDRESS_NOT_FOUND, GeoInfo())
                }.subscribeOn(AndroidSchedulers.mainThread())

    fun saveData(
        documentType : DocumentType,
        documentValue : String,
        postalCode : String,
        street : String,
        number : String,
        complement : String,
        district : String,
        state : String,
        city : String,
        phone : String,
        password : String,
        confirm : String,
        extraData : Map<String, String>? = null
    ) : Single<User> {
        // Only the field matching documentType is written; the other document keeps its previous
        // value.
        var user : User? = getTemporaryUser() ?: userSessionManager.temporaryUser

        user?.let {
            when(documentType) {
                DocumentType.CPF -> {
                    it.cpf = documentValue
                }
                DocumentType.PASSPORT -> {
                    it.passport = documentValue
                }
            }

            user?.address = Address(postalCode, street, number, complement, district, city, state = state)
            user?.tel = phone
            user?.password = password
            user?.passwordConfirmation = confirm
            // Copies the caller's map; a null map leaves extraData null.
            user?.extraData = extraData?.let {
                it.toMap()
            }
        }

        // This must be stored first, because sendPersonalData reads the user again through
        // getTemporaryUser. Without it, a fresh unsaved User would be sent.
        setTemporaryUser(user)

        return sendPersonalData()
    }

    fun saveUser(user: User) {
        userSessionManager.user = user
        userSessionManager.temporaryUser = user
    }

}
