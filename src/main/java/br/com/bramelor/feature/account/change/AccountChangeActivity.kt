/*
 * Runs the account change flow for either the email or the phone contact. onCreate reads the
 * "EMAIL" extra to pick the change type, then hands the controller container to a new
 * ChangeFlowCoordinator that drives the screens. When a later intent arrives while the coordinator
 * reports the change screen, the code parsed from it by the router is passed to the current
 * controller. Back presses reach the default handling only when the coordinator reports no
 * backstack.
 */
package br.com.bramelor.feature.account.change

import android.content.Intent
import android.os.Bundle
import app.ids.ViewIds
import app.account.ContactInfo
import app.account.change.ChangeFlowCoordinator
import app.account.email.CheckNewEmailController
import app.deeplink.URLRouter
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ToolbarActivity
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import dagger.android.AndroidInjection
import javax.inject.Inject

class AccountChangeActivity : ToolbarActivity() {

    lateinit var coordinator: ChangeFlowCoordinator
    lateinit var viewModel: ContactInfo
    override val layoutId = R.layout.activity_account_change

    @Inject lateinit var urlRouter: URLRouter

    companion object {

        /**
         * The "EMAIL" key matches the extra that onCreate reads, so the pair can be used as an
         * intent extra to choose email (true) or phone (false).
         */
        fun createEmailPair(hasEmail: Boolean): Pair<String, Boolean> {
            return Pair("EMAIL", hasEmail)
        }
    }

    override fun onBackPressed() {
        if (!coordinator.hasBackstack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that urlRouter is set before the base activity's
        // setup.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = viewModelProvider.obtainViewModel(this, viewModelFactory, ContactInfo::class)
        // A missing extra defaults to true, so the email flow is chosen unless the caller passes
        // false.
        viewModel.selectType(if (intent.getBooleanExtra("EMAIL", true)) ContactInfo.ChangeType.EMAIL else ContactInfo.ChangeType.PHONE)
        coordinator = ChangeFlowCoordinator()
        val container = findViewById<ChangeHandlerFrameLayout>(ViewIds.controllerContainer)
        coordinator.start(this, container, viewModel.selectedType(), savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Codes are only parsed and forwarded while the change screen is showing; otherwise the
        // new intent is ignored.
        if (coordinator.isOnChangeScreen()) {
            val code = urlRouter.parseCode(intent)
            (coordinator.getCurrentController() as CheckNewEmailController?)?.fillCode(code)
        }
    }
}
