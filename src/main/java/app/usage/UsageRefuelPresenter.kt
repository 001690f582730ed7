/*
 * Sends a refuel event with the best known location, then opens the refuel screen with the car's
 * card details.
 */
package app.usage

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.di.context.LocationController
import app.extensions.backgroundThenMain
import br.com.bramelor.feature.navigation.AppRouter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class UsageRefuelPresenter @Inject constructor(
        val context: Context,
        val locationController: LocationController,
        val appRouter: AppRouter) {

    private val disposable = CompositeDisposable()

    fun clear() {
        disposable.clear()
    }

    fun sendRefuelEvent(viewModel: UsageViewModel, activity: AppCompatActivity?) {
        // Success is ignored and errors are only printed. The navigation below does not wait for
        // this call.
        disposable.add(viewModel.sendRefuelEvent(locationController.getBestLocation())
                .backgroundThenMain().subscribe({ }, Throwable::printStackTrace))
        // Either card field is null when there is no current usage or car, and is passed on as
        // null.
        val cardPassword = viewModel.currentUsage?.car?.cardPassword
        val cardRegistration = viewModel.currentUsage?.car?.cardRegistration
        activity?.apply {
            appRouter.goToRefuel(this, cardPassword = cardPassword, cardRegistration = cardRegistration)
        }
    }

}
