/*
 * Holds per-area caches of Conductor controllers so that navigation reuses a screen until it is
 * destroyed. Each cached screen is a nullable var paired with a get-prefixed property. That
 * property returns the stored controller while isInvalid is false; otherwise it builds a new one,
 * stores it in the var and returns it. Most builders also set RETAIN_DETACH so the view is kept
 * across detach. getSettings, getUsageStats, getUsageMeter and getInvoiceView keep the default
 * mode. The create functions build a new controller on every call and cache nothing.
 */
package app.di.transition

import app.account.invoice.list.InvoicesViewController
import app.di.about.AboutViewController
import app.di.navigation.HomeController
import app.di.navigation.ProfilePresenter
import app.di.navigation.SettingsPresenter
import app.home.injector.DashboardPresenter
import app.invoice.detail.InvoiceActivity
import app.report.images.ReportCategoryController
import app.report.images.ReportCategoryPresenter
import app.report.images.ReportDescriptionController
import app.report.images.ReportImagesViewController
import app.report.images.ReportUploadFragment
import app.usage.UsageMeter
import app.usage.UsageStats
import br.com.bramelor.data.ReportIssueCategory

sealed class ViewControllerFactory {
    class Home : ViewControllerFactory() {
        /**
         * This is public and mutable, so a caller that sets it to null forces a rebuild on the
         * next read of getDashboard.
         */
        var dashboard: DashboardPresenter? = null
        /**
         * On the first read, dashboard is null, so isInvalid is true and a new presenter is
         * stored; later reads return that same instance until it is destroyed or being destroyed.
         * The !! cannot throw because isInvalid is true for null.
         */
        val getDashboard: DashboardPresenter
            get() = if (!dashboard.isInvalid) dashboard!! else DashboardPresenter().retainDetach()
                    .also { dashboard = it }

        var summary: HomeController? = null
        val getSummary: HomeController
            get() = if (!summary.isInvalid) summary!! else HomeController().retainDetach()
                    .also { summary = it }

        var profile: ProfilePresenter? = null
        val getProfile: ProfilePresenter
            get() = if (!profile.isInvalid) profile!! else ProfilePresenter().retainDetach()
                    .also { profile = it }

        var settings: SettingsPresenter? = null
        /**
         * There is no retainDetach here, so this controller keeps the default retain mode.
         */
        val getSettings: SettingsPresenter
            get() = if (!settings.isInvalid) settings!! else SettingsPresenter()
                    .also { settings = it }

    }

    class Usage : ViewControllerFactory() {

        var usageStats: UsageStats? = null
        /**
         * Like getSettings, this and getUsageMeter build their controllers without retainDetach.
         */
        val getUsageStats: UsageStats
            get() = if (!usageStats.isInvalid) usageStats!! else UsageStats()
                    .also { usageStats = it }
        var usageMeter: UsageMeter? = null

        val getUsageMeter: UsageMeter
            get() = if (!usageMeter.isInvalid) usageMeter!! else UsageMeter()
                    .also { usageMeter = it }

    }

    class ReportProblem : ViewControllerFactory() {

        var reportForm: ReportCategoryController? = null
        /**
         * The cached form uses the top-level Category type, while createReportForm builds
         * SubCategory forms.
         */
        val getReportForm: ReportCategoryController
            get() = if (!reportForm.isInvalid) reportForm!! else ReportCategoryController(ReportCategoryPresenter.Type.Category())
                    .retainDetach().also { reportForm = it }

        var categoryList: ReportDescriptionController? = null
        val getCategoryList: ReportDescriptionController
            get() = if (!categoryList.isInvalid) categoryList!! else ReportDescriptionController()
                    .retainDetach().also { categoryList = it }

        var issueList: ReportImagesViewController? = null
        val getIssueList: ReportImagesViewController
            get() = if (!issueList.isInvalid) issueList!! else ReportImagesViewController()
                    .retainDetach().also { issueList = it }

        var issueSubmitter: ReportUploadFragment? = null
        val getIssueSubmitter: ReportUploadFragment
            get() = if (!issueSubmitter.isInvalid) issueSubmitter!! else ReportUploadFragment()
                    .retainDetach().also { issueSubmitter = it }

        /**
         * Each call returns a new controller bound to the given category, and it is not stored in
         * any field.
         */
        fun createReportForm(category: ReportIssueCategory): ReportCategoryController {
            return ReportCategoryController(ReportCategoryPresenter.Type.SubCategory(category))
                    .retainDetach()
        }
    }

    class Invoice : ViewControllerFactory() {
        var invoiceView: InvoicesViewController? = null
        /**
         * Cached like the others but without retainDetach.
         */
        val getInvoiceView: InvoicesViewController
            get() = if (!invoiceView.isInvalid) invoiceView!! else InvoicesViewController()
                    .also { invoiceView = it }


        /**
         * Builds a new AboutViewController on every call, with nothing cached.
         */
        fun createInvoiceRouter(): AboutViewController{
            return AboutViewController()
        }

        /**
         * apply sets both properties before the instance is returned, so the caller receives it
         * already configured with the id and open state.
         */
        fun createInvoice(invoiceId: String, isOpen: Boolean): InvoiceActivity {
            return InvoiceActivity().apply {
                this.invoiceId = invoiceId
                this.isOpen = isOpen
            }
        }
    }
}
