/*
 * Drives the main refuelling screen as a Conductor controller. onCreateView injects the @Inject
 * fields through a fresh subcomponent and inflates the layout. onAttach then fills card texts from
 * UsageInfoPresenter, wires the buttons and subscribes to NearestGasStationPresenter's loading and
 * location streams and to clicks on the navigate button. Every subscription goes into one
 * CompositeDisposable that onDetach clears, so each attach rebuilds them. Permission results are
 * passed on to the location controller.
 */
package app.refuel.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import app.ids.ViewIds
import br.com.bramelor.application.BaseApplication
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import app.extensions.gone
import app.extensions.inflate
import app.extensions.runOnBackground
import app.extensions.runOnMain
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName.ABASTECIMENTO
import app.di.context.PermittedLocationController
import app.di.ui.ToolbarProvider
import br.com.bramelor.feature.gasStations.NearbyGasStationActivity
import app.di.gasstation.NearestGasStationPresenter
import app.log.AppLog
import app.usage.UsageRepository
import com.bluelinelabs.conductor.Controller
import com.facebook.shimmer.ShimmerFrameLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor

class RefuellingController : Controller() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var nearestGasStationPresenter: NearestGasStationPresenter

    @Inject
    lateinit var locationController: PermittedLocationController

    @Inject
    lateinit var usageRepository: UsageRepository

    @Inject
    lateinit var presenter: UsageInfoPresenter

    /**
     * Not injected, so whoever creates this controller must assign it before the more-info button
     * is tapped; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var coordinator: RefuellingRouter

    /**
     * Holds every subscription made in onAttach; onDetach clears it, so it stays reusable for the
     * next attach.
     */
    private val disposable = CompositeDisposable()

    val controllerComponent: ResourceVisitor
        get() = BaseApplication.instance
                .appComponent
                .plus(ModuleMarker())

    /**
     * Null only when there is no activity; any attached activity that does not implement
     * ToolbarProvider makes the cast throw ClassCastException.
     */
    val navigationBar: Toolbar?
        get() = (activity as ToolbarProvider?)?.toolbar

    override fun onDetach(view: View) {
        super.onDetach(view)
        // clear rather than dispose: clear disposes the current subscriptions but leaves the
        // container open for onAttach to add new ones, whereas after dispose any added
        // subscription is disposed at once.
        disposable.clear()
    }

    /**
     * Stops the animation before hiding the layout; showShimmer below does the reverse order.
     */
    private fun hideShimmer() {
        view?.apply {
            findViewById<ShimmerFrameLayout>(ViewIds.shimmer).stopShimmer()
            findViewById<ShimmerFrameLayout>(ViewIds.shimmer).gone()
        }
    }

    private fun showShimmer() {
        view?.apply {
            findViewById<ShimmerFrameLayout>(ViewIds.shimmer).visible()
            findViewById<ShimmerFrameLayout>(ViewIds.shimmer).startShimmer()
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // With no activity nothing is bound; a host that is not an AppCompatActivity throws here
        // instead.
        val appActivity = activity as AppCompatActivity? ?: return

        navigationBar?.title = presenter.refuellingTitle

        view.findViewById<AppCompatButton>(ViewIds.moreInfo).setOnClickListener {
            coordinator.setRootScreen()
        }
        // Blank the station fields until the location stream below succeeds or fails.
        view.findViewById<TextView>(ViewIds.nearestGasStationDistance).text = ""
        view.findViewById<TextView>(ViewIds.nearestGasStationName).text = ""
        view.findViewById<TextView>(ViewIds.nearestGasStationAddress).text = ""

        // Safe calls let the layout omit these three views without a crash.
        view.findViewById<TextView>(ViewIds.plate)
                ?.text = presenter.carPlateText
        view.findViewById<TextView>(ViewIds.password)
                ?.text = presenter.cardPasswordText
        view.findViewById<TextView>(ViewIds.registration)
                ?.text = presenter.cardRegistrationText

        view.findViewById<TextView>(ViewIds.odometer).text = presenter.odometerLabel
        // Puts the card icon on the left side; a zero resource means no drawable on the top, right
        // and bottom.
        view.findViewById<TextView>(ViewIds.refuellingInfoCard)
                .setCompoundDrawablesWithIntrinsicBounds(presenter.fuelCardIconRes, 0, 0, 0)

        view.findViewById<AppCompatButton>(ViewIds.gasStationMaps).setOnClickListener {
            appActivity.startActivity(appActivity.intentFor<NearbyGasStationActivity>())
        }

        // true shows the shimmer and false hides it; on an error the shimmer is also hidden so it
        // cannot stay running.
        nearestGasStationPresenter.loadingFlowable
                .runOnBackground()
                .subscribe({
                    if (it) {
                        showShimmer()
                    } else {
                        hideShimmer()
                    }
                }, {
                    hideShimmer()
                    it.printStackTrace()
                    AppLog.logWarning(message = "Loading error")
                })
                .addTo(disposable)

        // On success the presenter fills the bound view and navigation is enabled; on failure an
        // alert appears, navigation is disabled and the name field shows the unavailable text.
        disposable.add(nearestGasStationPresenter
                .locateNearestGasStation(appActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    nearestGasStationPresenter.bind(view)
                    view.findViewById<AppCompatButton>(ViewIds.navigate).isEnabled = true
                }, {
                    appActivity.alert(R.string.location_error) {
                        positiveButton(R.string.button_ok) {}
                    }.show()
                    it.printStackTrace()
                    view.findViewById<AppCompatButton>(ViewIds.navigate).isEnabled = false
                    view.findViewById<TextView>(ViewIds.nearestGasStationName).text =
                            appActivity.getString(R.string.nearest_gas_station_unavailable)
                    view.findViewById<TextView>(ViewIds.nearestGasStationDistance).text = ""
                    view.findViewById<TextView>(ViewIds.nearestGasStationAddress).text = ""
                }))

        analytics.trackScreen(ABASTECIMENTO, appActivity)
        // Each click on navigate asks the presenter to route to the station; the button is
        // disabled after a location failure, so it gives no clicks then.
        disposable.add(
                RxView.clicks(view.findViewById<AppCompatButton>(ViewIds.navigate))
                        .runOnMain()
                        .subscribe({
                            nearestGasStationPresenter.routeToGasStation(appActivity)
                        }, {
                            it.printStackTrace()
                            AppLog.logWarning(message = "Click error")
                        }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: android.os.Bundle?): View {
        // Injection has to run here, before onAttach reads the lateinit fields.
        controllerComponent.visit(this)
        return container.inflate(R.layout.view_refuelling_main)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only permissions and grants are passed on; requestCode is not, so the location
        // controller cannot tell requests apart by code.
        locationController.onRequestPermissionsResult(permissions, grantResults)
    }
}
