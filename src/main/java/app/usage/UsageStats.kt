package app.usage

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.bluetooth.message.BluetoothResultCodeType
import app.di.ResourceVisitor
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.usage.finish.FinishTripPresenter
import br.com.bramelor.R
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.navigation.AppRouter
import javax.inject.Inject

/**
 * Finishing the trip: the member confirms the checklist (doors and windows closed, belongings
 * taken, key and fuel card back, lights off), then the car is locked over Bluetooth. Once the car
 * reports the trip, the usage is finished and the member goes back to the map, where the trip
 * report is sent.
 */
class UsageStats : UsageBaseFragment(), UsageView, UsageErrorPresenter.Contract, FinishTripPresenter.Contract {

    /** A field, not a property: Controller already has a final getRouter(). */
    @JvmField
    @Inject
    var router: AppRouter? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var errorPresenter: UsageErrorPresenter

    /** Locks the car over Bluetooth and reports the result back to this screen. */
    @Inject
    lateinit var scanPresenter: UsageBluetoothClosePresenter

    @Inject
    lateinit var finishPresenter: UsageFinishPresenter

    private val timePresenter = UsageTimePresenter()

    /**
     * The view models exist only when the host is a UsageScreen. Everything that reads them checks
     * this first.
     */
    private var viewModelsBound = false

    /** True from the lock request until the car answers; back is ignored meanwhile. */
    private var closing = false

    private val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    /**
     * Any other host gets NoLoading, so the presenters always have a provider to call.
     */
    private val loadingProvider: LoadingProvider
        get() = activity as? LoadingProvider ?: NoLoading

    /**
     * Every listed box must be checked. A box missing from the layout is skipped, not counted as
     * unchecked.
     */
    private val checklistIds = listOf(
        ViewIds.checklistClosedDoors,
        ViewIds.checklistClosedWindows,
        ViewIds.checklistPickedAllBelongings,
        ViewIds.checklistReturnedKeyAndCard,
        ViewIds.checklistTurnedOffHeadLights,
        ViewIds.checklistTurnedOffInternalLights
    )

    override fun getLayoutId(): Int = R.layout.view_usage_finish

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun isNavigationEnabled(): Boolean = true

    override fun bindViewModels(viewModelProvider: UsageScreen) {
        super.bindViewModels(viewModelProvider)
        viewModelsBound = true
    }

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        // The trip's view models belong to the usage activity, shared with the trip screen.
        (activity as? UsageScreen)?.let { bindViewModels(it) }

        // Any change to a box re-evaluates the lock button.
        checklistIds.mapNotNull { view.findViewById<CheckBox>(it) }.forEach { item ->
            item.setOnCheckedChangeListener { _, _ -> updateLockButton(view) }
        }
        // Starts from the boxes' current state, so restored checks count as well.
        updateLockButton(view)

        view.findViewById<ProgressButton>(ViewIds.lockButton).setOnClickListener { closeCar() }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.USO, activity, "etapa" to "finalizar")

        val activity = appCompatActivity ?: return
        // Without the view models there is no usage or Bluetooth to set up.
        if (!viewModelsBound) return

        val usage = viewModel.currentUsage
        // The usage ended while the member was elsewhere; going on would run the screen without a
        // trip.
        if (usage == null) {
            // Finished or cancelled meanwhile.
            router?.goToMap(activity)
            return
        }
        timePresenter.startChronometer(view, usage)

        // Attached before binding, so the presenter has this view when the first Bluetooth state
        // arrives.
        scanPresenter.attach(this, bluetoothViewModel)
        // The callback re-evaluates the lock button whenever the presenter asks for it.
        scanPresenter.bindObservables(activity, this, bluetoothViewModel) { updateLockButton(view) }

        onViewReady()
    }

    override fun onDetach(view: View) {
        // Cleared, not disposed, so the chronometer can start again on the next attach.
        timePresenter.disposable.clear()
        // Detached only when it was attached, which needs the view models.
        if (viewModelsBound) scanPresenter.detach(bluetoothViewModel)
        super.onDetach(view)
    }

    override fun handleBack(): Boolean {
        // Leaving while the car is being locked would lose its answer.
        if (closing) return true
        return super.handleBack()
    }

    /** Every item of the checklist must be confirmed before the car can be locked. */
    private fun updateLockButton(view: View) {
        // all() is true for an empty list, so a layout with none of the boxes leaves the button
        // enabled.
        val allChecked = checklistIds.mapNotNull { view.findViewById<CheckBox>(it) }.all { it.isChecked }
        view.findViewById<ProgressButton>(ViewIds.lockButton)?.isEnabled = allChecked
    }

    private fun closeCar() {
        val activity = appCompatActivity ?: return
        if (!viewModelsBound) return
        // Also sets closing, so back is ignored until one of the result callbacks ends the
        // loading.
        setLoading(true)
        scanPresenter.startBluetooth(activity, this, bluetoothViewModel)
    }

    /**
     * The Bluetooth view model's usage is preferred, as it holds the state reported with the lock
     * result.
     */
    private fun currentUsage(): Usage? = bluetoothViewModel.usage ?: viewModel.currentUsage

    // Close results (UsageView)

    /** The car locked and reported the trip: the usage is finished. */
    override fun showLoading() {
        setLoading(false)
        val activity = appCompatActivity ?: return
        val usage = currentUsage()
        if (usage != null) {
            // Without a usage nothing is finished, but the member is still told the trip is done
            // and sent to the map.
            finishPresenter.handleFinishTrip(usage, this, this, loadingProvider)
        }
        Toast.makeText(activity, R.string.dialog_message_usage_done, Toast.LENGTH_LONG).show()
        router?.goToMap(activity)
    }

    /** The lock request failed for an unknown reason: offers a retry. */
    override fun hideLoading() {
        setLoading(false)
        loadingProvider.hideLoading()
        // The retry runs the whole lock request again.
        errorPresenter.show(this) { closeCar() }
    }

    /** The car is still open: offers to try locking again. */
    override fun showUsage(usage: Usage) {
        setLoading(false)
        finishPresenter.handleCarCloseError(usage, this, this) { closeCar() }
    }

    /** The key and the fuel card are not in place. */
    override fun showRefuelForm() {
        setLoading(false)
        finishPresenter.handleMissingKeyCard(loadingProvider, this, bluetoothViewModel)
    }

    /** The fuel card is not in place. */
    override fun showRefuelError() {
        setLoading(false)
        finishPresenter.handleMissingCard(loadingProvider, this, bluetoothViewModel)
    }

    /** The key is not in place. */
    override fun showProblem(problem: BluetoothResultCodeType.MissingKey) {
        setLoading(false)
        finishPresenter.handleMissingKey(loadingProvider, this, bluetoothViewModel)
    }

    override fun showResult(result: BluetoothResultCodeType) {
        when (result) {
            is BluetoothResultCodeType.UserIsLogged -> Unit
            is BluetoothResultCodeType.CarClose -> showLoading()
            else -> {
                // A member without a session is sent to the login by the error presenter.
                setLoading(false)
                errorPresenter.show(this) { closeCar() }
            }
        }
    }

    /** Progress of the Bluetooth connection ("looking for the car", "locking the car", ...). */
    override fun showMessage(messageId: Int) {
        view?.findViewById<TextView>(ViewIds.txtBluetoothGeneralMsg)?.let {
            it.setText(messageId)
            it.visibility = View.VISIBLE
        }
    }

    override fun setLoading(loading: Boolean) {
        // Set even without a view, so the back block always follows the loading.
        closing = loading
        val view = view ?: return
        view.findViewById<ProgressButton>(ViewIds.lockButton)?.setLoading(loading)
        // The progress text hides when loading ends; showMessage shows it again.
        if (!loading) view.findViewById<TextView>(ViewIds.txtBluetoothGeneralMsg)?.visibility = View.GONE
    }

    /**
     * Stands in when the host is no LoadingProvider: both calls do nothing.
     */
    private object NoLoading : LoadingProvider {
        override fun showLoading() {}
        override fun hideLoading() {}
    }
}
