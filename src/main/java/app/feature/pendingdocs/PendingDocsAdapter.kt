/*
 * Lists pending document items and routes taps on them. bindView fills each inflated row with
 * title and description strings whose resource ids come from the view model. onItemClicked checks
 * login first, then opens chat for OTHERS, or opens registration with an action taken from the
 * item.
 */
package app.feature.pendingdocs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import br.com.bramelor.data.PendingDocs
import app.injection.core.AnalyticsTracker
import app.di.ui.BaseItemAdapter
import br.com.bramelor.feature.navigation.AppRouter
import app.injection.ui.toAction

class PendingDocsAdapter(
    val viewModel: PendingDocsViewModel,
    private val appRouter: AppRouter,
    private val analytics: AnalyticsTracker,
) : BaseItemAdapter<PendingDocs>() {

  override fun onItemClicked(view: View, item: PendingDocs) {
    val context = view.context
    // A logged-out user goes to login whatever item was tapped.
    if (!viewModel.isLoggedIn()) {
      appRouter.goToLoginAndFinish(context as AppCompatActivity)
    } else if (item == PendingDocs.OTHERS) {
      (context as AppCompatActivity?)?.let { appRouter.openChat(it, "Documentação pendente: outros", analytics) }
    } else {
      // The item is converted with toAction and passed as the "action" extra.
      appRouter.goToRegister(context as AppCompatActivity, 0, "action" to item.toAction())
    }
  }

  override fun createView(parent: ViewGroup, viewType: Int): View {
    // attachToRoot is false because the adapter attaches the row to the parent itself.
    return LayoutInflater.from(parent.context).inflate(R.layout.view_register_step, parent, false)
  }

  override fun bindView(view: View, item: PendingDocs) {
    view.findViewById<TextView>(R.id.title).text = view.context.getString(viewModel.getTitleRes(item))
    view.findViewById<TextView>(R.id.description).text = view.context.getString(viewModel.getDescriptionRes(item))
  }
}
