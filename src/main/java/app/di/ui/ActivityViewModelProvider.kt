package app.di.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

/**
 * Provides [ViewModel]s scoped to the given Activity.
 * The type of the desired ViewModel is passed as a [KClass] to [obtainViewModel].
 */
open class ActivityViewModelProvider {
    /**
     * Instances are cached per activity and class, so repeated calls return the same ViewModel
     * until the activity is finally destroyed.
     */
    open fun <T : ViewModel> obtainViewModel(
        activity: AppCompatActivity,
        factory: ViewModelProvider.Factory,
        t: KClass<T>
    ): T {
        return ViewModelProviders.of(activity, factory).get(t.java)
    }
}
