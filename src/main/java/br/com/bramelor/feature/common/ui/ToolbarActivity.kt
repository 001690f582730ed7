package br.com.bramelor.feature.common.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.di.ui.ActivityViewModelProvider
import app.di.ui.ToolbarProvider
import app.extensions.setupToolbar
import br.com.bramelor.R
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Base of the simple screens: sets [layoutId] as the content, uses its R.id.toolbar as the action
 * bar with an up arrow that goes back, and offers a loading indicator over the content.
 */
abstract class ToolbarActivity : AppCompatActivity(), ToolbarProvider, LoadingProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModelProvider = ActivityViewModelProvider()

    /** Cleared when the activity is destroyed. */
    val compositeDisposable = CompositeDisposable()

    /**
     * Read in onCreate; the layout should hold R.id.toolbar for the action bar to be set up.
     */
    abstract val layoutId: Int

    /**
     * Created on the first show or hide call.
     */
    private val loadingOverlay by lazy { LoadingOverlay(this) }

    override val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subclasses that inject before super.onCreate are not injected twice.
        if (!::viewModelFactory.isInitialized) {
            AndroidInjection.inject(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // A layout without R.id.toolbar gets no action bar setup.
        toolbar?.let { setupToolbar(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Goes through onBackPressed, so a subclass override of back (e.g. web page history)
            // also applies to the up arrow.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A spinner over the content, which stays visible behind it but takes no touches. */
    override fun showLoading() {
        loadingOverlay.show(opaque = false, below = toolbar)
    }

    override fun hideLoading() {
        loadingOverlay.hide()
    }

    /** A loading view in place of the content, below the toolbar. */
    fun showLoadingView() {
        loadingOverlay.show(opaque = true, below = toolbar)
    }

    fun showMainView() {
        loadingOverlay.hide()
    }

    override fun onDestroy() {
        // clear disposes the subscriptions but leaves the container usable.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
