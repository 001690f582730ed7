/*
 * Runs the welcome step of registration, where the user enters a full name and email that can be
 * prefilled from a Facebook profile. onCreateView wires the fields to presenter validation, the
 * Facebook button and Rx streams. These streams enable the next button when both fields have text,
 * show the presenter's loading state and fill the fields from the Facebook profile. Submitting
 * stores the fields in the activity's presenter, sends them with any current Facebook token, then
 * advances the step or routes the error. Field text is saved on pause and restored on resume only
 * while this controller tops the backstack, and all subscriptions share one CompositeDisposable.
 */
package app.registration.email

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ids.ViewIds
import app.extensions.addToDisposable
import app.extensions.gone
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.di.service.FacebookLoginPresenter
import app.log.AppLog
import app.injection.ui.RegistrationStepController
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.data.FacebookUser
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.navigation.AppRouter
import com.facebook.AccessToken
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * onCreateView calls createPresenter().visit(this) before it reads any injected field.
 */
class WelcomeController : RegistrationStepController() {

	override val layoutResId = R.layout.fragment_welcome_register

	override val titleResId = R.string.title_activity_register

	@Inject
	lateinit var appRouter: AppRouter

	@Inject
	lateinit var facebookLoginPresenter: FacebookLoginPresenter

	@Inject
	lateinit var analytics: AnalyticsTracker

	@Inject
	lateinit var welcomePresenter: WelcomePresenter

	/**
	 * It is cleared in onDestroyView rather than disposed, so it stays usable when the view is
	 * created again.
	 */
	private val disposable = CompositeDisposable()

	/**
	 * Turns each text change into a String so the validator compares plain strings.
	 */
	object NameTextMapper : Function<CharSequence, String> {
		override fun apply(t: CharSequence): String {
			return t.toString()
		}
	}

	object EmailTextMapper : Function<CharSequence, String> {
		override fun apply(t: CharSequence): String {
			return t.toString()
		}
	}

	/**
	 * Emits true only when both values are non-empty, so ("Ana", "") gives false; a lone space
	 * counts as text because nothing is trimmed here.
	 */
	object TextPairValidator : BiFunction<String, String, Boolean> {
		fun areBothNonEmpty(name: String, first: String): Boolean {
			return name.isNotEmpty() && first.isNotEmpty()
		}

		override fun apply(name: String, email: String): Boolean {
			return areBothNonEmpty(name, email)
		}
	}

	/**
	 * Receives each validator result and sets it as the next button's enabled state.
	 */
	class ButtonEnabledSetter(val button: ProgressButton) : Function1<Boolean, Unit> {
		override fun invoke(e: Boolean) {
			setButtonEnabled(e)
		}

		private fun setButtonEnabled(e: Boolean) {
			button.isEnabled = e
		}
	}

	/**
	 * True puts the next button into its loading state and shows the loading view, and false
	 * reverses both; a null view makes this a no-op.
	 */
	class LoadingStateObserver(val view: View?) : Consumer<Boolean> {
		override fun accept(enabled: Boolean) {
			view?.findViewById<ProgressButton>(ViewIds.next)?.isLoading = enabled
			view?.findViewById<View>(ViewIds.loadingState)?.isVisible = enabled
		}
	}

	/**
	 * Failures of the loading stream are only printed, so the subscription ends without touching
	 * the UI.
	 */
	object ErrorLogger : Consumer<Throwable> {
		override fun accept(t: Throwable) {
			t.printStackTrace()
		}
	}

	override fun onAttach(view: View) {
		AppLog.logDebug(message = "[Welcome] attach")
		super.onAttach(view)

		analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_INICIO, activity)
		navigateForward()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
		AppLog.logDebug(message = "[Welcome] create")
		createPresenter().visit(this)

		val view = super.onCreateView(inflater, container)

		val textInputView = view.textInputView(ViewIds.email)
		val textInputLastName = view.textInputView(ViewIds.fullName)

		// The email field is passed first and the full-name field second.
		welcomePresenter.registerValidation(textInputView, textInputLastName)

		facebookLoginPresenter.setupLoginButton(view.findViewById(ViewIds.facebookLoginButton), this)

		// Facebook login results come back through onActivityResult
		registerForActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())

		// It runs after inflation because it looks up the fields by id and may fill them at once.
		bindObservables(view)

		view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
			submitRegistration()
		}

		return view
	}

	/**
	 * The presenter receives the raw text, while validateAndSend gets the trimmed getters and the
	 * current Facebook token, which is null without a login.
	 */
	fun submitRegistration() {
		viewModel.setNameAndEmail(
			view?.textInputView(ViewIds.fullName)?.text.toString(),
			view?.textInputView(ViewIds.email)?.text.toString()
		)
		val accessToken = AccessToken.getCurrentAccessToken()?.token

		welcomePresenter
			.validateAndSend(
				email = email,
				fullName = fullName,
				facebookToken = accessToken
			)
			.subscribe({
				// With no registration activity attached, success does nothing.
				registrationActivity?.goToNextStep(currentStep)
			}, {
				// An existing email shows the API error, and accepting it opens login with the
				// temporary user's email and finishes this activity.
				if (it is ApiErrorNew && it.response.errorMessage == ApiErrorType.EMAIL_ALREADY_EXISTS) {
					activity?.handleApiError(
						error = it,
						logMessage = "[Cadastro] Email $email já cadastrado",
						onAccept = {
							appRouter.goToLoginAndFinish(activity, 0, "userEmail" to welcomePresenter.temporaryUser?.email)
						}
					)
				} else if (it is ApiErrorNew && it.response.errorMessage != ApiErrorType.REFERRER_NOT_FOUND) {
					// Other API errors go to the generic handler, while REFERRER_NOT_FOUND and
					// non-API throwables get no handling here.
					activity?.handleError(
						activity = activity,
						throwable = it,
						notes = "[Cadastro] Erro no envio de nome e email $email",
						appRouter = null
					)
				}
			})
			.addToDisposable(disposable)
	}

	/**
	 * Throws NullPointerException when the controller is not inside a registration activity, so
	 * call it only while attached.
	 */
	val viewModel get() = registrationActivity?.presenter ?: throw NullPointerException()

	/**
	 * When the view or field is absent, the chain yields the string "null".
	 */
	val email get() = view?.textInputView(ViewIds.email)?.text?.trim().toString()

	val fullName get() = view?.textInputView(ViewIds.fullName)?.text?.trim().toString()

	override fun onActivityStarted(activity: Activity) {
		AppLog.logDebug(message = "[Welcome] activity started $activity")
		createPresenter().visit(this)
		super.onActivityStarted(activity)
	}

	override fun onActivityResumed(activity: Activity) {
		AppLog.logDebug(message = "[Welcome] activity resumed $activity")
		createPresenter().visit(this)
		super.onActivityResumed(activity)

		// A resume while a later step is on top must not overwrite this step's fields.
		if (router.backstack.lastOrNull()?.controller != this) {
			return
		}

		// Reloads the presenter data before copying its stored email and name into the fields.
		viewModel.load()
		view?.textInputView(ViewIds.email)?.setText(viewModel.userData.value?.email)
		view?.textInputView(ViewIds.fullName)?.setText(viewModel.userData.value?.fullName)
	}

	override fun onActivityPaused(activity: Activity) {
		AppLog.logDebug(message = "[Welcome] paused $activity")
		super.onActivityPaused(activity)

		// Saves only while on top, so a pause during a later step leaves the stored values alone.
		if (router.backstack.lastOrNull()?.controller == this) {
			val fullName = view?.textInputView(ViewIds.fullName)?.text.toString()
			val email = view?.textInputView(ViewIds.email)?.text.toString()

			viewModel.setNameAndEmail(fullName, email)
		}
	}

	override fun onDestroyView(view: View) {
		AppLog.logDebug(message = "[Welcome] destroy")
		// Stops all streams before the view goes away, so no callback touches a detached view.
		disposable.clear()

		super.onDestroyView(view)
	}

	fun View.textInputView(viewIds: Int) =
		findViewById<CustomEditText>(viewIds)

	/**
	 * The Facebook button is hidden when a session exists and shown otherwise, and both fields are
	 * emptied.
	 */
	fun fillWithDefaultLayout(view: View?) {
		AppLog.logDebug(message = "[Welcome] default")
		if (facebookLoginPresenter.isLogged) {
			view?.findViewById<LoginButton>(ViewIds.facebookLoginButton)?.gone()
		} else {
			view?.findViewById<LoginButton>(ViewIds.facebookLoginButton)?.visible()
		}

		view?.textInputView(ViewIds.email)?.setText("")
		view?.textInputView(ViewIds.fullName)?.setText("")
	}

	@SuppressLint("CheckResult")
	fun bindObservables(view: View?) {

		// With a null view, button validation is skipped, but the loading and profile streams
		// still subscribe.
		if (view != null) {
			val buttonEnabledSetter = ButtonEnabledSetter(view.findViewById(ViewIds.next))

			// RxBinding emits the current text on subscribe, so the button state is set as soon as
			// both fields have emitted once.
			Observable.combineLatest(
				RxTextView.textChanges(view.textInputView(ViewIds.fullName)).map(NameTextMapper),
				RxTextView.textChanges(view.textInputView(ViewIds.email)).map(EmailTextMapper),
				TextPairValidator
			)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe {
					buttonEnabledSetter.invoke(it)
				}.addToDisposable(disposable)
		}

		val loadingObserver = LoadingStateObserver(view)

		welcomePresenter.loading
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ loadingObserver.accept(it) },
				ErrorLogger
			).addToDisposable(disposable)

		// Both branches call navigateForward, pairing with the navigateBack made before requesting
		// the profile below.
		facebookLoginPresenter.userObservable
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe({
				navigateForward()
				// On success the profile fills the fields; on failure the layout falls back to its
				// empty default.
				fillWithFacebookInfo(it, view)
			}, {
				navigateForward()
				fillWithDefaultLayout(view)
				it.printStackTrace()
			}).addToDisposable(disposable)

		val hasName = !welcomePresenter.temporaryUser?.fullName.isNullOrEmpty()
		val hasEmail = !welcomePresenter.temporaryUser?.email.isNullOrEmpty()

		// Logged in with Facebook but nothing filled in yet: fetch the profile
		if (facebookLoginPresenter.isLogged && (!hasName&& !hasEmail)) {
			// Called before the request so the matching navigateForward in either branch above
			// balances it.
			navigateBack()
			facebookLoginPresenter.requestUserProfile()
		} else {
			// Reached when there is no Facebook session or a name or email is already stored, and
			// it empties both fields.
			fillWithDefaultLayout(view)
		}
	}

	fun fillWithFacebookInfo(user: FacebookUser, view: View?) {
		AppLog.logDebug(message = "[Welcome] fb")
		// The login button is hidden because the profile has already arrived.
		view?.findViewById<LoginButton>(ViewIds.facebookLoginButton)?.gone()
		view?.textInputView(ViewIds.email)?.setText(user.email)
		view?.textInputView(ViewIds.fullName)?.setText(user.name)

		// Reports the profile user to analytics after the fields are filled.
		analytics.registerFacebookUser(user)
	}

	/**
	 * Every result goes to the Facebook callback manager after super, which is how login results
	 * requested in onCreateView reach the presenter.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val callbackManager = facebookLoginPresenter.callbackManager
		callbackManager.onActivityResult(requestCode, resultCode, data)
	}

}
