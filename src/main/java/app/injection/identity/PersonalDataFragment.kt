/*
 * Runs the personal-data step of registration: it collects the document, cellphone, password and
 * address fields, checks them, and submits them through the presenter. onCreateView injects the
 * dependencies, registers the fields with the validator, fills the document-type spinner, wires
 * the next button and subscribes to the presenter's streams. onAttach prefills the document and
 * phone from the temporary user. validateAndProceed then runs the local checks and the validator,
 * calls saveData, and ends in proceed or handleError. Every subscription goes into one
 * CompositeDisposable that is cleared in onDestroyView, and selectedDocType keeps the last spinner
 * choice between emissions.
 */
package app.injection.identity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.isVisible
import app.di.storage.SmsRetrieverManager
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.hideKeyboard
import app.ids.ViewIds
import app.injection.common.FormValidator
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.identity.PersonalDataPresenter.DocumentType
import app.injection.identity.PersonalDataPresenter.PostalCodeResult
import app.injection.ui.RegistrationStepController
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.geocoding.data.GeoInfo
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.jetbrains.anko.alert

/**[RegistrationStepController] implementation
 * supporting input of user personal data
 * in regard to registration
 */
class PersonalDataFragment : RegistrationStepController() {
    /**
     * Gets the eleven fields in onCreateView and answers isValid when the user taps next.
     */
    @Inject
    lateinit var validationPresenter: FormValidator

    /**
     * Source of the loading streams, the postal-code lookup, the temporary user and the save
     * request.
     */
    @Inject
    lateinit var personalDataPresenter: PersonalDataPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Started just before a valid form is submitted.
     */
    @Inject
    lateinit var smsRetrieverManager: SmsRetrieverManager

    /**
     * Exposed through layoutResId for the base controller.
     */
    private val layoutResourceId = R.layout.fragment_personal_data

    /**
     * Exposed through titleResId for the base controller.
     */
    private val titleResourceId: Int = R.string.register_personal_data_title

    /**[PersonalDataPresenter]'s binded observables handler
     */
    private val disposable = CompositeDisposable()

    /**[PersonalDataPresenter.DocumentType] state backup'er
     */
    private var selectedDocType: DocumentType = DocumentType.CPF

    override val layoutResId: Int
        get() = this.layoutResourceId

    override val titleResId: Int
        get() = this.titleResourceId

    /**Inject dependencies, inflate the [View] and bind its widgets
     *
     * @see [RegistrationStepController.onCreateView]
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // The injected lateinit fields are first read right after this call, so it must stay
        // first; reading them earlier throws UninitializedPropertyAccessException.
        createPresenter().visit(this)
        // Every ViewIds lookup in this controller searches the view returned here.
        val view = super.onCreateView(inflater, container)
        // Registers the fields that isValid later checks; the spinner is not among them, and the
        // document field also gets its own emptiness check in validateAndProceed.
        this.validationPresenter.validate(
            view.findViewById(ViewIds.doc),
            view.findViewById(ViewIds.cellphone),
            view.findViewById(ViewIds.password),
            view.findViewById(ViewIds.confirmPassword),
            view.findViewById(ViewIds.cep),
            view.findViewById(ViewIds.address),
            view.findViewById(ViewIds.number),
            view.findViewById(ViewIds.complement),
            view.findViewById(ViewIds.district),
            view.findViewById(ViewIds.city),
            view.findViewById(ViewIds.state)
        )
        view.findViewById<TextView>(ViewIds.moreData).text = this.personalDataPresenter.instructions

        // Spinner positions are later used as indexes into DocumentType.values(), so this array
        // must list entries in enum order and have no more entries than the enum, or
        // values()[position] throws.
        val doct = view.context.resources.getStringArray(R.array.list_doc_type)

        val adapterDocs = ArrayAdapter<String>(
            this.registrationActivity, android.R.layout.simple_spinner_item, doct
        )
        adapterDocs.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
        view.findViewById<AppCompatSpinner>(ViewIds.typeDoc).adapter = adapterDocs

        // From here on, the loading stream controls the button's progress state.
        view.findViewById<ProgressButton>(ViewIds.next).isEnabled = true
        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
            this.validateAndProceed()
        }
        // Runs after the adapter is set, so the spinner selection stream reads the populated
        // spinner.
        this.bindObservables(view)

        return view
    } //onCreateView(inflater, container)

    /**
     * @see [RegistrationStepController.onAttach]
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so returning to this step tracks the screen again.
        this.analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_DADOS_PESSOAIS, this.activity)

        // Chooses cpf or passport by the current spinner position; with no temporary user the
        // value is null, and the field is still cleared and left editable.
        this.setText(
            view.findViewById(ViewIds.doc),
            when (this.readSelectedDocType()) {
                DocumentType.CPF -> this.personalDataPresenter.getTemporaryUser()?.cpf
                DocumentType.PASSPORT -> this.personalDataPresenter.getTemporaryUser()?.passport
            }
        )
        this.setText(view.findViewById(ViewIds.cellphone), this.personalDataPresenter.getTemporaryUser()?.tel)

        // Hides the keyboard after the prefill.
        this.registrationActivity?.hideKeyboard()
    } //onAttach()

    /**
     * @see [RegistrationStepController.onDestroyView]
     */
    override fun onDestroyView(view: View) {
        // Disposes every subscription before the view goes away, so no callback touches destroyed
        // widgets; clear, unlike dispose, lets the same composite accept new subscriptions if the
        // view is created again.
        this.disposable.clear()
        super.onDestroyView(view)
    } //onDestroyView()

    /**Bind the view's widgets to [PersonalDataPresenter] observables
     *
     * @param container inflated [View], may be null
     */
    private fun bindObservables(container: View?) {
        // A null container binds nothing.
        container?.also { view ->
            RxAdapterView.itemSelections(view.findViewById<AppCompatSpinner>(ViewIds.typeDoc))
                .map { item -> DocumentType.values()[item] }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { docType ->
                    this.personalDataPresenter.updateDocType(
                        docType,
                        view.findViewById<CustomEditText>(ViewIds.doc),
                        this.selectedDocType == docType
                    )
                    // Stored only after updateDocType, so the equality flag above compares against
                    // the previous choice; it starts as CPF, so the first emission for a position
                    // that maps to CPF passes true.
                    this.selectedDocType = docType
                }.addToDisposable(this.disposable)

            /* ON/OFF LOADING */
            this.personalDataPresenter.loading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ processing ->
                    view.findViewById<ProgressButton?>(ViewIds.next)?.setLoading(processing)
                    // The same Boolean drives both the next button's progress state and the
                    // loading overlay.
                    view.findViewById<View?>(ViewIds.loadingState)?.isVisible = processing
                }, Throwable::printStackTrace).addToDisposable(this.disposable)
            /* ON/OFF LOADING */

            /* ON/OFF CEP LOADING */
            this.personalDataPresenter.cepLoading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(RxView.visibility(view.findViewById<ProgressBar>(ViewIds.cepLoading)))
                .addToDisposable(this.disposable)
            /* ON/OFF CEP LOADING */

            this.personalDataPresenter
                .requestAddressOnPostalCodeChange(view.findViewById(ViewIds.cep))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postalCodeInfo ->
                    if (postalCodeInfo.first == PostalCodeResult.ADDRESS_FOUND) {
                        // Only ADDRESS_FOUND fills the form; every other result goes to the else
                        // branch.
                        this.fillAddress(postalCodeInfo.second)
                    } else {
                        // Shows the dialog and empties the address fields, which also re-enables
                        // city and state if an earlier lookup locked them.
                        this.showCepError()
                        this.clearAddressFields()
                    }
                }, Throwable::printStackTrace).addToDisposable(this.disposable)
        } //container?.also
    } //bindObservables()

    /** Validate user input and save
     * for later 'save/request using [personalDataPresenter]'
     *
     * @see [CustomEditText.value]
     */
    private fun validateAndProceed() {
        // Loading goes on before the checks, so every early exit below must turn it off again.
        this.personalDataPresenter.setLoading(true)

        this.view?.also { v ->
            if (v.findViewById<CustomEditText>(ViewIds.password)
                .text.toString() != v.findViewById<CustomEditText>(ViewIds.confirmPassword).value
            ) {
                // Password mismatch stops here, before the validator runs.
                Toast.makeText(
                    v.context,
                    v.context.getString(R.string.txt_passwords_dont_match),
                    Toast.LENGTH_LONG
                ).show()
                this.personalDataPresenter.setLoading(false)
                return
            }

            // An empty document field gets an inline error and focus, and submission stops.
            if (v.findViewById<CustomEditText>(ViewIds.doc).text.toString().isEmpty()) {
                v.findViewById<CustomEditText>(ViewIds.doc).error = "Campo obrigatório"
                v.findViewById<CustomEditText>(ViewIds.doc).requestFocus()
                this.personalDataPresenter.setLoading(false)
                return
            }
        }

        // The retriever starts only after both local checks and the validator pass.
        if (this.validationPresenter.isValid()) {
            this.smsRetrieverManager.startRetriever()

            // The document type comes from the spinner position, not selectedDocType. The request
            // runs in the background and delivers to proceed or handleError on the main thread,
            // and both of them turn loading off.
            this.view?.also { v ->
                this.personalDataPresenter
                    .saveData(
                        DocumentType.values()[v.findViewById<AppCompatSpinner>(ViewIds.typeDoc).selectedItemPosition],
                        v.findViewById<CustomEditText>(ViewIds.doc).value,
                        v.findViewById<CustomEditText>(ViewIds.cep).value,
                        v.findViewById<CustomEditText>(ViewIds.address).value,
                        v.findViewById<CustomEditText>(ViewIds.number).value,
                        v.findViewById<CustomEditText>(ViewIds.complement).value,
                        v.findViewById<CustomEditText>(ViewIds.district).value,
                        v.findViewById<CustomEditText>(ViewIds.state).value,
                        v.findViewById<CustomEditText>(ViewIds.city).value,
                        v.findViewById<CustomEditText>(ViewIds.cellphone).value,
                        v.findViewById<CustomEditText>(ViewIds.password).value,
                        v.findViewById<CustomEditText>(ViewIds.confirmPassword).value
                    )
                    .backgroundThenMain()
                    .subscribe(this::proceed, this::handleError)
                    .addTo(this.disposable)
            }

            // Skips the reset below; loading stays on until the request answers.
            return
        } //if

        // Reached only when the validator rejects the form.
        this.personalDataPresenter.setLoading(false)
    } //validateAndProceed()

    /**Reset labels if it has no data found
     */
    private fun clearAddressFields() {
        // Resets six fields, and each is re-enabled because setText defaults enable to true; a
        // null view does nothing.
        this.view?.also { v ->
            this.setText(v.findViewById(ViewIds.address), "")
            // The postal code field itself is left as typed.
            this.setText(v.findViewById(ViewIds.district), "")
            this.setText(v.findViewById(ViewIds.city), "")
            this.setText(v.findViewById(ViewIds.state), "")
            this.setText(v.findViewById(ViewIds.number), "")
            this.setText(v.findViewById(ViewIds.complement), "")
        }
    }

    /** Read the document type selected in the spinner & return it
     *
     * @return values CPF or PASSPORT
     */
    private fun readSelectedDocType(): DocumentType = DocumentType.values()[
        this.view?.findViewById<AppCompatSpinner>(ViewIds.typeDoc)?.selectedItemPosition
            ?: 0
    ]

    /**Show an i18n-dialog explaining the case
     *
     * @see [alert]
     */
    private fun showCepError() {
        // With no activity, no dialog is shown.
        this.registrationActivity?.also { activity ->
            activity.alert(
                R.string.error_cep, R.string.dialog_title_default_warn
            ) {
                // The only button just closes the dialog.
                positiveButton(android.R.string.yes) { dialog ->
                    dialog.dismiss()
                }
            }?.show()
        }
    } //showCepError()

    /**Handle exception and show out a dialog
     * if it exists and not properly handled
     */
    private fun handleError(throwable: Throwable) {
        // Loading goes off first, whichever branch handles the error.
        this.personalDataPresenter.setLoading(false)
        // If there is no temporary user, the email in the messages below is rendered as the text
        // null.
        val user = this.personalDataPresenter.getTemporaryUser()
        // API validation errors go to handleApiError with an empty callback.
        if (throwable is ApiErrorNew && throwable.response.errorMessage == ApiErrorType.VALIDATION_ERROR) {
            this.activity?.handleApiError(
                throwable,
                "Erro de validação de ${user?.email}"
            ) {}
            return
        }

        // An unverified email is routed the same way, only with its own message.
        if (throwable is ApiErrorNew && throwable.response.errorMessage == ApiErrorType.EMAIL_NOT_CHECKED) {
            this.activity?.handleApiError(
                throwable,
                "Erro na verificação de email ${user?.email}"
            ) {}
            return
        }

        // Every other failure, including other API errors, takes the generic path.
        this.activity?.handleError(
            this.activity,
            throwable,
            "Erro no cadastro de ${user?.email}",
            null
        )
    }

    /**Update UI based on postal code request result
     *
     * @see [CustomEditText]
     */
    private fun fillAddress(postalCodeInfo: GeoInfo) {
        // Street, district, city and state are read from here with safe calls, so a missing
        // address leaves them null.
        val address = postalCodeInfo.address
        // The location is handed to the presenter before the form is touched.
        this.personalDataPresenter.saveLocation(postalCodeInfo)

        this.view?.also { v ->
            v.findViewById<CustomEditText>(ViewIds.cep).clearFocus()
            // Focus moves to the number field when a street came back, and to the street field
            // otherwise, so the user lands on the first field still to type.
            if (!address?.street.isNullOrEmpty()) {
                v.findViewById<CustomEditText>(ViewIds.number).requestFocus()
            } else {
                v.findViewById<CustomEditText>(ViewIds.address).requestFocus()
            }

            // A null street or district is still written, so the field is cleared and stays
            // editable.
            this.setText(
                v.findViewById(ViewIds.address),
                address?.street
            )
            this.setText(
                v.findViewById(ViewIds.district),
                address?.district
            )
            // A city that came back is written and locked (enable false); an empty or missing one
            // leaves the field blank and editable. Example: a lookup with city but no state locks
            // city and leaves state open.
            if (!address?.city.isNullOrEmpty()) {
                this.setText(
                    v.findViewById(ViewIds.city),
                    address?.city, false
                )
            } else {
                this.setText(
                    v.findViewById(ViewIds.city),
                    ""
                )
            }
            // The state field follows the same lock-or-clear rule as the city.
            if (!address?.state.isNullOrEmpty()) {
                this.setText(
                    v.findViewById(ViewIds.state),
                    address?.state, false
                )
            } else {
                this.setText(
                    v.findViewById(ViewIds.state),
                    ""
                )
            }

            // Complement is always emptied, while the number field keeps whatever it held.
            this.setText(v.findViewById(ViewIds.complement), "")
        }
    } //fillAddress()

    /**Notify the [PersonalDataPresenter] with successfully
     * received update'd user data
     *
     * @param user [PersonalDataPresenter]'s received user data
     */
    private fun proceed(user: User) {
        // Loading goes off before the user is stored and the step advances.
        this.personalDataPresenter.setLoading(false)
        this.personalDataPresenter.updateUser(user)
        // Advances from currentStep; with no registration activity the flow stays on this step.
        this.registrationActivity?.goToNextStep(this.currentStep)
    }

    /**Convenient [CustomEditText] alterations
     *
     * @param text subject of alterations
     * @param value expected
     * @param enable whether the field stays editable
     */
    private fun setText(text: CustomEditText?, value: String?, enable: Boolean = true) {
        // Empties the field and moves the cursor to 0 before writing the value, so the new text
        // always replaces the old; a null field makes all four steps no-ops.
        text?.setText("")
        text?.setSelection(0)
        text?.setText(value)
        // Callers pass false only for a city or state that came back from the postal-code lookup,
        // so those stay locked until a later clear or fill.
        text?.isEnabled = enable
    }
}
