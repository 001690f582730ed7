package br.com.bramelor.feature.report

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.transition.ViewControllerCoordinator
import app.di.transition.ViewControllerCoordinator.PushAnimationType
import app.di.transition.ViewControllerFactory
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.report.images.ReportImagesNavigator
import app.report.images.ReportIssueRepository
import com.bluelinelabs.conductor.Controller
import br.com.bramelor.R
import br.com.bramelor.data.ReportIssueCategory
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Reports a problem in steps, one Conductor controller each: the category, its subcategory, the
 * description, the photos and the upload. The controllers move the report on through
 * [ReportImagesNavigator]; the issue being written lives in [ReportIssueRepository].
 */
class ReportProblemActivity : AppCompatActivity(), ReportImagesNavigator {

    @Inject
    lateinit var reportIssueRepository: ReportIssueRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    /** Where the report was started from; sent with the issue. */
    enum class Origin(val value: String) {
        USAGE_STARTED("usage_started"),
        USAGE_NOT_STARTED("usage_not_started"),
        CANCELLATION("cancellation"),
        INVOICE("invoice")
    }

    lateinit var coordinator: ViewControllerCoordinator

    private val factory = ViewControllerFactory.ReportProblem()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the repository is ready when restored
        // controllers read it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem)

        // Set only when the extra comes; otherwise the repository keeps the origin it already
        // holds.
        intent.getStringExtra(originKey())?.let { reportIssueRepository.setOrigin(it) }

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        // On recreation Conductor restores the back stack, so the first form is set only on a
        // fresh start.
        if (!coordinator.router.hasRootController()) {
            coordinator.setReplaceOrUpdateTopController(factory.getReportForm)
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(ScreenTracker.ScreenName.REPORTAR_PROBLEMAS, this)
    }

    // ReportImagesNavigator

    /** A top-level category was picked: its subcategories follow. */
    override fun showCategory(category: ReportIssueCategory) {
        // Each step is pushed, so back pops one step at a time until the first form, then closes
        // the screen.
        coordinator.pushController(factory.createReportForm(category), PushAnimationType.SLIDE)
    }

    /** The subcategory is stored: the member describes the problem. */
    override fun showError() {
        coordinator.pushController(factory.getCategoryList, PushAnimationType.SLIDE)
    }

    /** The description is stored: the photos follow. */
    override fun showProgress() {
        coordinator.pushController(factory.getIssueList, PushAnimationType.SLIDE)
    }

    /** The photos are stored: the report is sent. */
    override fun navigateNext() {
        coordinator.pushController(factory.getIssueSubmitter, PushAnimationType.SLIDE)
    }

    /** The screen on top (the photos) asked for these through the activity. */
    private val topController: Controller?
        get() = coordinator.router.backstack.lastOrNull()?.controller

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo picker answers to the activity.
        topController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The storage permission for the photos is asked through the activity.
        topController?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onBackPressed() {
        // Back walks the controllers first; the activity closes only when the router has nothing
        // to pop.
        if (!coordinator.router.handleBack()) super.onBackPressed()
    }

    /**
     * Callers put the Origin value under this key.
     */
    companion object {
        /** The extra under which the [Origin] value of the report comes. */
        fun originKey(): String = "origin"
    }
}
