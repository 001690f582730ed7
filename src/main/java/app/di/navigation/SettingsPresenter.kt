package app.di.navigation

import android.app.Activity
import android.view.View
import app.di.ResourceVisitor
import app.di.transition.BaseController
import app.di.ui.ToolbarProvider
import br.com.bramelor.R
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.navigation.AppRouter

/**
 * Settings screen of the home (a Conductor screen, despite its name): the account settings, each
 * opening its own screen (password, email, phone, notifications). It lives in MainActivity,
 * whose router opens them; under another host the rows do nothing.
 */
class SettingsPresenter : BaseController() {

    override fun getLayoutId(): Int = R.layout.view_settings

    /** Nothing to inject: the screens are opened through the host's router. */
    override fun inject(controllerComponent: ResourceVisitor) = Unit

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        view.findViewById<View>(R.id.settingsChangePassword).setOnClickListener { open { router, host -> router.goToChangePassword(host) } }
        view.findViewById<View>(R.id.settingsChangeEmail).setOnClickListener { open { router, host -> router.goToChangeEmail(host) } }
        view.findViewById<View>(R.id.settingsChangePhone).setOnClickListener { open { router, host -> router.goToChangePhone(host) } }
        view.findViewById<View>(R.id.settingsNotifications).setOnClickListener { open { router, host -> router.goToNotificationSettings(host) } }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        (activity as? ToolbarProvider)?.toolbar?.setTitle(R.string.title_settings)
    }

    private fun open(action: (AppRouter, Activity) -> Unit) {
        val host = activity as? MainActivity ?: return
        action(host.appRouter, host)
    }
}
