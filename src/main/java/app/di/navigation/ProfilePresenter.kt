package app.di.navigation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di.ResourceVisitor
import app.di.transition.BaseController
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.feature.navigation.AppRouter
import com.google.android.gms.maps.SupportMapFragment
import javax.inject.Inject

/**
 * The map of the home (a Conductor screen, despite its name): pods and their cars around the
 * member, the car filter and the details of the chosen car. [setup] does the map work; choosing
 * a car hands it to the home screen around this one, which starts the usage.
 */
class ProfilePresenter : BaseController() {

    @Inject
    lateinit var setup: ProfileSetup

    @Inject
    lateinit var appRouter: AppRouter

    private var attachedToSetup = false

    override fun getLayoutId(): Int = R.layout.view_home_map

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun onAttach(view: View) {
        super.onAttach(view)
        val activity = activity as? AppCompatActivity ?: return

        // The map is a fragment of the activity placed in this screen's map container; it is
        // kept while this screen keeps its view.
        val fragmentManager = activity.supportFragmentManager
        val mapFragment = fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                fragmentManager.beginTransaction()
                    .replace(ViewIds.map, it, MAP_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
            }

        setup.attach(activity, view, mapFragment) { pod, car ->
            // The home screen around the map starts the usage; without it (map shown alone) the
            // member is taken to the home first.
            val home = parentController as? HomeController
            if (home != null) home.useCar(pod, car) else appRouter.goToMap(activity)
        }
        attachedToSetup = true
    }

    override fun onDetach(view: View) {
        if (attachedToSetup) setup.detach()
        attachedToSetup = false
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        // The map fragment goes with the view that holds its container.
        (activity as? AppCompatActivity)?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        super.onDestroyView(view)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (attachedToSetup) setup.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun handleBack(): Boolean {
        // An open car sheet or filter closes before back leaves the map.
        if (attachedToSetup && setup.handleBack()) return true
        return super.handleBack()
    }

    companion object {
        private const val MAP_FRAGMENT_TAG = "homeMap"
    }
}
