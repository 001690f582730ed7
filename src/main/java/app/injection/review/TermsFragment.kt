/*
 * Shows the terms step of a registration flow, loading term text through TermsPresenter, rendering
 * it as HTML and enabling the accept button only once the required checkboxes are checked.
 * onCreateView injects dependencies, tracks the screen and sets up the checkboxes and the
 * linkified contract text according to isThirdParty. onAttach then binds the Rx streams, wires the
 * accept and retry buttons and starts location requests. Location fixes fill deviceData, which is
 * sent with the acceptance, and success moves the registration activity to its next step. Every
 * subscription goes into one CompositeDisposable that is cleared in onDetach, while the held
 * contract and the third-party flag survive through saved state.
 */
package app.injection.review

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import br.com.bramelor.R
import app.ids.ViewIds
import br.com.bramelor.data.DeviceData
import br.com.bramelor.data.TermContract
import br.com.bramelor.data.TermLiability
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.gone
import app.extensions.handleError
import app.extensions.htmlStringToSpanned
import app.extensions.runOnMain
import app.extensions.orientationPortrait
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.di.context.LocationController
import br.com.bramelor.feature.common.ui.ProgressButton
import app.log.AppLog
import app.injection.ui.RegistrationStepController
import com.facebook.shimmer.ShimmerFrameLayout
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import javax.inject.Inject

class TermsFragment : RegistrationStepController() {
    /**
     * Shared by every subscription in this class (bindings, location, loading, fetch and accept),
     * so one clear in onDetach stops them all.
     */
    val disposable = CompositeDisposable()

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var locationController: LocationController

    @Inject
    lateinit var termsPresenter: TermsPresenter

    /**
     * Must be set before onCreateView, because it picks the analytics screen, the visible widgets,
     * the button binding, the title and the terms fetched; it is also restored from saved state.
     */
    var isThirdParty: Boolean = false

    /**
     * Filled only by the location flow; if no fix arrives before accept, the values DeviceData()
     * starts with are sent.
     */
    private var deviceData: DeviceData = DeviceData()

    override val layoutResId: Int = R.layout.fragment_term_contract

    @SuppressLint("CheckResult")
    override fun onAttach(view: View) {
        super.onAttach(view)

        (registrationActivity)?.also {
            it.orientationPortrait()
        }

        // bindObservables also starts loadContract, so the term text is requested on every attach;
        // the retry button below calls it again after a failure.
        bindObservables(view)

        view
            .findViewById<ProgressButton>(ViewIds.acceptTerms)
            .setOnClickListener {
                acceptContract()
            }

        view
            .findViewById<AppCompatImageButton>(ViewIds.retry).setOnClickListener {
                loadContract(view)
            }

        // Location updates run from attach until onDetach calls stopLocationUpdates.
        locationController.requestLocation(true)
    }

    private fun bindObservables(view: View?) {
        loadContract(view)

        view?.also {
            // In third-party mode the contract checkbox is hidden, so the button's enabled state
            // follows the responsibility box alone and does not check for a loaded contract.
            if (isThirdParty) {
                RxCompoundButton.checkedChanges(view.findViewById(ViewIds.checkbox_responsability))
                        .runOnMain()
                        .subscribe(ResponsibilityButtonBinder(view.findViewById(ViewIds.acceptTerms)))
                        .addToDisposable(disposable)
            } else {
                // Accepting needs both boxes checked and a loaded contract
                Observable
                        .combineLatest(
                                RxCompoundButton.checkedChanges(view.findViewById(ViewIds.checkbox_responsability)),
                                RxCompoundButton.checkedChanges(view.findViewById(ViewIds.checkbox_contract)),
                                BiFunction<Boolean, Boolean, Boolean> { responsibility, contract ->
                                    responsibility && contract && ( termsPresenter.termContract != null)
                                }
                        )
                        .runOnMain()
                        .subscribe(ContractButtonBinder(view.findViewById(ViewIds.acceptTerms)))
                        .addToDisposable(disposable)
            }
        }

        // Each fix overwrites latitude and longitude, so acceptContract sends the most recent one;
        // errors are only printed and end the stream.
        locationController.locationFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loc ->
                    deviceData.latitude = loc.latitude
                    deviceData.longitude = loc.longitude
                }, { e ->
                    e.printStackTrace()
                }).addToDisposable(disposable)

        // The presenter's loading flag drives both the button spinner and the loadingState view;
        // errors are printed by ErrorPrinter.
        termsPresenter.loading.runOnMain()
            .subscribe(LoadingObserver(view), ErrorPrinter)
            .addTo(disposable)
    }

    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * The view may be null, so both lookups are safe calls and become no-ops when it is missing.
     */
    private class LoadingObserver(val view: View?) : Consumer<Boolean> {
        override fun accept(loadingAction: Boolean) {
            view?.findViewById<ProgressButton>(ViewIds.acceptTerms)?.also {
                it.setLoading(loadingAction)
            }

            view?.findViewById<View>(ViewIds.loadingState)?.also {
                it.isVisible = loadingAction
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a loaded contract is saved; when none is held, the key is absent and restore reads
        // null.
        termsPresenter.termContract?.also {
            outState.putSerializable("contract", it)
        }

        outState.putBoolean("isThirdParty", isThirdParty)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Injection runs here as well, because restore may run before onCreateView and
        // termsPresenter is lateinit, which would throw if it were read uninitialized.
        component.visit(this)

        termsPresenter.termContract = savedInstanceState.getSerializable("contract") as TermContract?
        isThirdParty = savedInstanceState.getBoolean("isThirdParty", false)
    }

    @SuppressLint("CheckResult")
    private fun loadContract(view: View?) {
        view?.also {
            // A contract that is already loaded, or restored from saved state, is never fetched
            // again: a new view shows the one held.
            termsPresenter.termContract?.also {
                // The held contract's term goes straight to the same consumer a fresh fetch uses,
                // and the early return skips the shimmer and the network call.
                TermContentConsumer(view).accept(it.term)
                return
            }

            // The shimmer is shown and the empty state hidden before the fetch; ShimmerStopAction
            // hides the shimmer after either success or error.
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmer).startShimmer()
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmer).visible()
            view.findViewById<LinearLayout>(ViewIds.emptyState).gone()

            termsPresenter
                    .getTerms(isThirdParty)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(
                            ShimmerStopAction(view)
                    )
                    .subscribe(
                            TermContentConsumer(view),
                            ContractErrorHandler(view, this@TermsFragment)
                    ).addTo(disposable)
        }
    }

    @SuppressLint("CheckResult")
    private fun acceptContract() = with(termsPresenter) {

        setLoading(true)
        termsPresenter.accept(isThirdParty, deviceData)
                .backgroundThenMain()
                .doOnTerminate {
                    setLoading(false)
                }
                .subscribe(
                        {
                            registrationActivity?.apply {
                                // Advancing requires the hosting registration activity; when it is
                                // null, success does nothing visible.
                                goToNextStep(currentStep)
                            }

                        }, { e ->
                    activity?.apply {
                        // Errors are handled only while an activity is attached; otherwise they
                        // are dropped.
                        handleError(this, e, "[Cadastro] Erro no aceite de contrato")
                    }
                }
                ).addToDisposable(disposable)
    }

    /**
     * Enables accept from the combined both-boxes-and-contract result of the non-third-party
     * binding.
     */
    private class ContractButtonBinder(private val button: ProgressButton) : Consumer<Boolean> {

        override fun accept(enabled: Boolean) {
            setButtonEnabled(enabled)
        }

        private fun setButtonEnabled(enabled: Boolean) {
            button.isEnabled = enabled
        }
    }

    /**
     * Enables accept from the raw responsibility checkbox state in third-party mode.
     */
    private class ResponsibilityButtonBinder(private val button: ProgressButton) : Consumer<Boolean> {

        override fun accept(enabled: Boolean) {
            setButtonEnabled(enabled)
        }

        private fun setButtonEnabled(enabled: Boolean) {
            button.isEnabled = enabled
        }
    }


    /**
     * Read through the getter each time, so it reflects isThirdParty at the moment of the call.
     */
    override val titleResId: Int
        get() {
            return if (isThirdParty) {
                R.string.title_term_activity_third_party_card
            } else {
                R.string.title_term_activity
            }
        }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // The disposable is cleared, not disposed, so subscriptions made by a second onAttach
        // are kept.
        disposable.clear()
        locationController.stopLocationUpdates()
    }

    /**
     * Runs after success and after error alike, so the shimmer never stays visible once the fetch
     * ends.
     */
    private class ShimmerStopAction(private val view: View) : Action {
        override fun run() {
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmer).stopShimmer()
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmer).gone()
        }
    }

    private class ContractErrorHandler(
            private val view: View,
            private val termsFragment: TermsFragment
    ) : Consumer<Throwable> {

        /**
         * Shows the empty state, which holds the retry button, and clears the held contract so the
         * next loadContract fetches again instead of reusing stale data.
         */
        override fun accept(error: Throwable) {

            view.findViewById<LinearLayout>(ViewIds.emptyState).visible()

            termsFragment.termsPresenter.also {
                it.termContract = null
            }

            // Only the log message differs between the two modes; both log the stack at info
            // level.
            if (termsFragment.isThirdParty) {
                AppLog.logInfoWithStack(throwable = error, message = "[Cadastro] Falha para recuperar os textos de termo de responsabilidade de terceiro")
            } else {
                AppLog.logInfoWithStack(throwable = error, message = "[Cadastro] Falha para recuperar os textos de termo de responsabilidade")
            }
        }
    }

    private class TermContentConsumer(private val view: View) : Consumer<TermLiability> {
        /**
         * Hides the empty state so that a retry which succeeds replaces the error view; the term
         * HTML is converted to spans before display.
         */
        override fun accept(termLiability: TermLiability) {
            view.findViewById<LinearLayout>(ViewIds.emptyState).gone()
            view.findViewById<TextView>(ViewIds.termContent)?.also {
                it.text = termLiability.content.htmlStringToSpanned()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        // Injection must come first, since analytics is used just below.
        component.visit(this)

        (if (isThirdParty) {
            registrationActivity
        } else {
            null
        }).also {
            if ((it != null) && (it.isOutsideRegistration())) {
                analytics.trackScreen(ScreenTracker.ScreenName.THIRD_PARTY_CARD_TERMS, activity)
            } else if (isThirdParty) {
                analytics.trackScreen(ScreenTracker.ScreenName.REGISTER_THIRD_PARTY_CARD_TERMS, activity)
            } else {
                analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_TERMO, activity)
            }
        }

        val rootView = super.onCreateView(inflater, container)

        configureContractLinks(rootView)

        // Both boxes start unchecked on each new view, even after a restore, so the user must
        // check them again before accept is enabled.
        rootView.findViewById<CheckBox>(ViewIds.checkbox_contract).isChecked = false
        rootView.findViewById<CheckBox>(ViewIds.checkbox_responsability).isChecked = false

        if (isThirdParty) {

            rootView.findViewById<TextView>(ViewIds.header).text = activity?.getString(R.string.title_term_page_third_party_card)?.htmlStringToSpanned()
            rootView.findViewById<TextView>(ViewIds.responsability).text = activity?.getString(R.string.text_term_third_party_card)
        }

        // Third-party mode hides the contract text and its checkbox, which matches the binding
        // that watches only the responsibility box.
        rootView.findViewById<TextView>(ViewIds.contract).visibility = if (isThirdParty) {
            View.GONE
        } else {
            View.VISIBLE
        }

        rootView.findViewById<CheckBox>(ViewIds.checkbox_contract).visibility = if (isThirdParty) {
            View.GONE
        } else {
            View.VISIBLE
        }

        return rootView
    }

    private fun configureContractLinks(view: View) {

        val link = registrationActivity?.getString(R.string.contract_link)
        val privacyPolicyLink = registrationActivity?.getString(R.string.privacy_policy_link)

        // The not-null assertion needs an attached registration activity here; the two safe calls
        // above give null only in the case where this line would throw anyway.
        val format = registrationActivity!!.getString(R.string.contract_privacy_policy_agreement)
        val text = format.format(link, privacyPolicyLink)

        view.findViewById<TextView>(ViewIds.contract).text = text
        view.findViewById<TextView>(ViewIds.contract).movementMethod = LinkMovementMethod.getInstance()

        // The link string is compiled as a regular expression, and Linkify turns each match in the
        // text into a URL made of the scheme plus the matched text, so a match "X" becomes
        // "contract:X".
        val contractPattern = Pattern.compile(link)
        Linkify.addLinks(view.findViewById<TextView>(ViewIds.contract), contractPattern, "contract:")
        val privacyPolicyPattern = Pattern.compile(privacyPolicyLink)
        Linkify.addLinks(view.findViewById<TextView>(ViewIds.contract), privacyPolicyPattern, "privacy-policy:")
    }

}
