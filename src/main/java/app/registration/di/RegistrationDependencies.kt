/*
 * The constructor takes seven dependencies as plain parameters, not val properties. Instances
 * therefore expose none of them, and the class declares no members.
 */
package app.registration.di

import android.content.Context
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.navigation.AppRouter
import app.injection.core.AnalyticsTracker
import app.invoice.InvoiceRepository
import app.report.images.ReportIssueRepository
import app.preferences.AppPreferences

class RegistrationDependencies(context: Context, apiService: BramelorService,
         prefs: AppPreferences,
         invoiceRepository: InvoiceRepository,
         reportIssueRepository: ReportIssueRepository,
         appRouter: AppRouter,
         analytics: AnalyticsTracker
)
