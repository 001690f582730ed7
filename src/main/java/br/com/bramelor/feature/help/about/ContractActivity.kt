/*
 * Shows the signed-up user's contract text, loaded from the terms repository and rendered from
 * HTML. Creation shows a loading view, then subscribes to the terms. On success or failure, the
 * screen switches back to the main view. The subscription is added to compositeDisposable. Each
 * resume reports the screen to analytics.
 */
package br.com.bramelor.feature.help.about

import android.os.Bundle

import br.com.bramelor.R
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.extensions.htmlStringToSpanned
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.ui.ToolbarActivity
import app.injection.ui.TermsRepository

import dagger.android.AndroidInjection

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_contract.*

class ContractActivity : ToolbarActivity() {

    @Inject
    lateinit var contractPresenter: TermsRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    override val layoutId: Int = R.layout.activity_contract

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before creation goes
        // on.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        showLoadingView()
        contractPresenter.terms.backgroundThenMain()
                .doOnEvent { _, _ -> showMainView() }
                .subscribe(
                        {
                            // The safe call skips the update when viewContract is null.
                            viewContract?.text = it.contract.content
                                    .htmlStringToSpanned()
                        },
                        { handleError(this, it, "Erro ao baixar contrato", null) }
                )
                .addTo(compositeDisposable)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to the screen records it again.
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_CONTRATO, this)
    }
}
