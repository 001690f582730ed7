package app.usage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.message.BluetoothResultCodeType
import app.di.ResourceVisitor
import app.di2.ViewModelFactory
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.usage.UsageRangeScannerPresenter
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * The trip screen: car, pod, pack and running time, with the button that unlocks the car over
 * Bluetooth before the trip and the one that leads to finishing it once the car is open. Also
 * cancels the reservation, opens help, the problem report and refuelling.
 */
class UsageMeter : UsageBaseFragment(), UsageRefuelView, UsageErrorPresenter.Contract {

    /**
     * Used in didCreateView to get the view models from the activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** Binds the whole screen (state, car, pod, time) and runs its actions. */
    @Inject
    lateinit var settings: UsagePresenter

    /** Shows the "you arrived" notification when the reserved car comes within range. */
    @Inject
    lateinit var presenter: UsageRangeScannerPresenter

    /** Opens the car over Bluetooth and reports the result back to this screen. */
    @Inject
    lateinit var scanner: UsageBluetoothOpenPresenter

    /**
     * Only the not-logged-in open result goes through this presenter; other open failures go
     * through settings.
     */
    @Inject
    lateinit var tracker: UsageErrorPresenter

    /**
     * Only cleared here, on detach.
     */
    @Inject
    lateinit var receiver: UsageRefuelPresenter

    /**
     * Null while detached or when the host is not an AppCompatActivity. The screen's actions then
     * do nothing.
     */
    private val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    /** The host's loading indicator; nothing is shown when the host has none. */
    private val loadingProvider: LoadingProvider
        get() = activity as? LoadingProvider ?: NoLoading

    /**
     * Everything is read through getters, so presenters always see the current activity and view,
     * never ones from an earlier attach.
     */
    private val screenContract = object : UsagePresenter.Contract {
        override val activity: AppCompatActivity?
            get() = appCompatActivity
        override val view: View?
            get() = this@UsageMeter.view
        override val viewModel: UsageViewModel
            get() = this@UsageMeter.viewModel

        override fun showLoading() = loadingProvider.showLoading()
        override fun hideLoading() = loadingProvider.hideLoading()
    }

    private val cancelContract = object : UsageCancelPresenter.Contract {
        // The !! throws if this is asked with no AppCompatActivity. The cancel button starts
        // cancelling only once one is present.
        override fun getActivity(): AppCompatActivity = appCompatActivity!!
        override fun onViewReady() = this@UsageMeter.onViewReady()
        override fun showResult(result: BluetoothResultCodeType) = this@UsageMeter.showResult(result)
        override fun showMessage(messageId: Int) = this@UsageMeter.showMessage(messageId)
        override fun showProblem(problem: BluetoothResultCodeType.MissingKey) = this@UsageMeter.showProblem(problem)
        override fun setLoading(loading: Boolean) = this@UsageMeter.setLoading(loading)
        override fun showLoading() = loadingProvider.showLoading()
        override fun hideLoading() = loadingProvider.hideLoading()
    }

    override fun getLayoutId(): Int = R.layout.view_usage

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        // Without an AppCompatActivity nothing is bound, and onAttach and onDetach then skip their
        // work too.
        val activity = appCompatActivity ?: return

        // The view models live in the activity, so the other trip screens get the same ones.
        val provider = ViewModelProvider(activity, viewModelFactory)
        // Must run before anything reads viewModel. It also sets the flag that onAttach and
        // onDetach check.
        bindViewModels(object : UsageScreen {
            override val viewModel: UsageViewModel = provider.get(UsageViewModel::class.java)
            override val binding: UsageBluetoothViewModel = provider.get(UsageBluetoothViewModel::class.java)
        })

        settings.view = screenContract
        val usage = viewModel.currentUsage
        if (usage == null) {
            // The trip ended or was cancelled elsewhere: nothing to show here.
            settings.goToMap(activity)
            return
        }
        // Same order as refreshUsage: set the usage, then updatePresenters, then update.
        settings.usage = usage
        settings.updatePresenters()
        settings.update(screenContract)

        view.findViewById<View>(ViewIds.unlockButton)?.setOnClickListener { openCar() }
        view.findViewById<View>(ViewIds.lockButton)?.setOnClickListener { goToFinish() }
        view.findViewById<View>(ViewIds.cancelButton)?.setOnClickListener {
            appCompatActivity?.let { settings.cancelUsage(it, cancelContract, viewModel) }
        }
        view.findViewById<View>(ViewIds.helpButton)?.setOnClickListener {
            appCompatActivity?.let { settings.showHelp(it, view, viewModel) }
        }
        view.findViewById<View>(ViewIds.reportButton)?.setOnClickListener { settings.report(screenContract) }
        view.findViewById<View>(R.id.refuelButton)?.setOnClickListener { settings.refuel(screenContract) }

        // Opened from the "car nearby" push: the unlock is tapped for the member.
        settings.handleOpenCarFromPush(activity, activity.intent)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        val activity = appCompatActivity ?: return
        // settings is lateinit, and the view models stay unbound when didCreateView returned
        // early, so both are checked first.
        if (!::settings.isInitialized || !isViewModelBound()) return

        // The scanner follows the activity's resume and destroy; added now it gets the current
        // state at once, so a scan starts if the activity is already resumed.
        activity.lifecycle.addObserver(presenter)

        // The usage may have changed while the screen was detached.
        refreshUsage()

        // Undone by scanner.detach in onDetach, so every attach here is matched there.
        scanner.attach(this, bluetoothViewModel)
        scanner.bindObservables(activity, this, bluetoothViewModel) { settings.updateState() }

        onViewReady()
    }

    override fun onDetach(view: View) {
        // Same checks as onAttach, so nothing is undone that was never set up.
        if (::settings.isInitialized && isViewModelBound()) {
            // Scans stop following the activity once the screen leaves.
            appCompatActivity?.lifecycle?.removeObserver(presenter)
            scanner.detach(bluetoothViewModel)
            receiver.clear()
            settings.disposable.clear()
            // An open cancel dialog would otherwise stay up after the screen's view is gone.
            settings.cancelDialog?.dismiss()
        }
        // The base is detached only after the cleanup above, while the view models are still
        // reachable.
        super.onDetach(view)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Back from refuelling, the report or the chat: the usage may have changed meanwhile.
        if (isAttached && isViewModelBound()) refreshUsage()
    }

    /**
     * Set once by bindViewModels and never reset. It keeps viewModel and bluetoothViewModel from
     * being read before they are bound.
     */
    private var viewModelsBound = false

    override fun bindViewModels(viewModelProvider: UsageScreen) {
        super.bindViewModels(viewModelProvider)
        viewModelsBound = true
    }

    private fun isViewModelBound(): Boolean = viewModelsBound

    private fun refreshUsage() {
        val usage = viewModel.currentUsage
        // With no usage the screen goes to the map and the presenter's previous usage is left
        // untouched.
        if (usage == null) {
            appCompatActivity?.let { settings.goToMap(it) }
            return
        }
        settings.usage = usage
        settings.updatePresenters()
        settings.update(screenContract)
    }

    /** Unlocks the car: permissions, location and Bluetooth are checked, then the car is opened. */
    private fun openCar() {
        val activity = appCompatActivity ?: return
        // Every open result except UserIsLogged turns the loading off again.
        setLoading(true)
        scanner.startBluetooth(activity, this, bluetoothViewModel)
    }

    /** The car is open and the trip running: the finish screen closes the car and ends the trip. */
    private fun goToFinish() {
        // Without this, a double tap would push a second finish screen.
        if (router.backstack.lastOrNull()?.controller is UsageStats) return
        router.pushController(
            RouterTransaction.with(UsageStats())
                .pushChangeHandler(HorizontalChangeHandler())
                .popChangeHandler(HorizontalChangeHandler())
        )
    }

    // Open results

    /** The car was opened: the trip starts. */
    override fun showRefuelSuccess() {
        setLoading(false)
        settings.handleCarOpen(screenContract)
    }

    /** Bluetooth failed while opening: the screen shows the usage again and offers a retry. */
    override fun showUsageUpdate(usage: Usage) {
        setLoading(false)
        settings.usage = usage
        settings.update(screenContract)
        // The retry goes through openCar, so it turns the loading back on and checks the activity
        // again.
        settings.handleCarOpenError(this) { openCar() }
    }

    override fun showProblem(problem: BluetoothResultCodeType.MissingKey) {
        setLoading(false)
        settings.handleCarOpenError(this) { openCar() }
    }

    override fun showResult(result: BluetoothResultCodeType) {
        // UserIsLogged changes nothing here, and the loading stays on.
        when (result) {
            is BluetoothResultCodeType.CarOpen -> showRefuelSuccess()
            is BluetoothResultCodeType.UserIsLogged -> Unit
            is BluetoothResultCodeType.UserIsNotLogged -> {
                setLoading(false)
                // The error presenter sends a member without a session to the login.
                tracker.showRetry(this) { openCar() }
            }
            else -> {
                setLoading(false)
                settings.handleCarOpenError(this) { openCar() }
            }
        }
    }

    /** Progress of the Bluetooth connection ("looking for the car", "opening the car", ...). */
    override fun showMessage(messageId: Int) {
        val view = view ?: return
        // When the layout has no status line, a short snackbar shows the message instead.
        val status = view.findViewById<TextView>(ViewIds.txtBluetoothGeneralMsg)
        if (status != null) {
            status.setText(messageId)
            status.visibility = View.VISIBLE
        } else {
            Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        settings.showProgressBar(screenContract, loading)
        // Hiding the loading also hides the status line, so no progress text stays up after a
        // result.
        if (!loading) {
            view?.findViewById<TextView>(ViewIds.txtBluetoothGeneralMsg)?.visibility = View.GONE
        }
    }

    /**
     * Used when the host is not a LoadingProvider, so callers never need a null check.
     */
    private object NoLoading : LoadingProvider {
        override fun showLoading() {}
        override fun hideLoading() {}
    }
}
