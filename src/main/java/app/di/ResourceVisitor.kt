/*
 * Declares a visitor with one visit overload for each of many screen, controller, presenter and
 * usage classes, so a single implementation can run type-specific work on each of them.
 */
package app.di

import app.account.checkphone.ChangePhoneController
import app.account.checkphone.CheckNewPhoneController
import app.account.email.ChangeEmailController
import app.account.email.CheckNewEmailController
import app.account.invoice.list.InvoicesViewController
import app.di.about.AboutViewController
import app.di.navigation.HomeController
import app.di.navigation.ProfilePresenter
import app.home.injector.DashboardPresenter
import app.injection.identity.PersonalDataFragment
import app.injection.identity.PhoneConfirmationController
import app.injection.media.SelfieInstructionsScreen
import app.injection.media.SelfieZoomInstructionsController
import app.injection.navigation.ApprovalScreen
import app.injection.permission.CnhInstructionsScreen
import app.injection.permission.DocumentsUploaderController
import app.injection.review.SignatureController
import app.injection.review.TermsFragment
import app.injection.service.CardDataScreen
import app.injection.service.CardInstructionsController
import app.injection.service.PaymentChoiceController
import app.invoice.detail.InvoiceActivity
import app.refuel.view.RefuellingController
import app.refuel.view.RefuellingMoreInfoController
import app.registration.email.EmailConfirmationController
import app.registration.email.WelcomeController
import app.report.images.ReportCategoryController
import app.report.images.ReportDescriptionController
import app.report.images.ReportImagesViewController
import app.report.images.ReportUploadFragment
import app.usage.UsageMeter
import app.usage.UsageStats

/**
 * All 32 overloads are abstract, so every implementation must handle every target type, and adding
 * a target means adding an overload here and in each implementor. Kotlin picks the overload at
 * compile time from the argument's declared type, so a caller holding only a supertype reference
 * cannot reach the matching visit without a cast.
 */
interface ResourceVisitor {
    /**
     * Each target gets its own overload rather than a shared parameter type, so the visitor sees
     * the concrete class and its members without casting.
     */
    fun visit(target: ChangeEmailController)
    fun visit(target: CheckNewEmailController)
    fun visit(target: InvoiceActivity)
    fun visit(target: InvoicesViewController)
    fun visit(target: ChangePhoneController)
    fun visit(target: CheckNewPhoneController)
    fun visit(target: AboutViewController)
    fun visit(target: HomeController)
    fun visit(target: ProfilePresenter)
    fun visit(target: DashboardPresenter)
    fun visit(target: ApprovalScreen)
    fun visit(target: CardDataScreen)
    fun visit(target: CardInstructionsController)
    fun visit(target: PaymentChoiceController)
    fun visit(target: SignatureController)
    fun visit(target: TermsFragment)
    fun visit(target: CnhInstructionsScreen)
    fun visit(target: DocumentsUploaderController)
    fun visit(target: EmailConfirmationController)
    fun visit(target: WelcomeController)
    fun visit(target: PersonalDataFragment)
    fun visit(target: PhoneConfirmationController)
    fun visit(target: SelfieInstructionsScreen)
    fun visit(target: SelfieZoomInstructionsController)
    fun visit(target: ReportCategoryController)
    fun visit(target: ReportDescriptionController)
    fun visit(target: ReportImagesViewController)
    fun visit(target: ReportUploadFragment)
    fun visit(target: UsageMeter)
    fun visit(target: RefuellingController)
    fun visit(target: RefuellingMoreInfoController)
    fun visit(target: UsageStats)
}
