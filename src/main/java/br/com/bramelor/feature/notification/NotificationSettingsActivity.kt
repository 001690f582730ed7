/*
 * Shows two notification switches, fills them with the stored communication preferences and saves
 * each user toggle through the view model. onCreate first starts the fetch, which sets
 * originalPrefs and the switches. It then builds a second stream that merges both switches'
 * checked changes and reads the full pair from them. That stream drops any pair equal to
 * originalPrefs, tracks one analytics event per changed switch and saves on the io scheduler.
 * originalPrefs is the shared baseline: it stays null until the fetch succeeds, so earlier toggles
 * are ignored, and a failed save puts the previous value back into both the field and the
 * switches.
 */
package br.com.bramelor.feature.notification

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import br.com.bramelor.R
import br.com.bramelor.data.CommunicationPreferences
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.ui.ToolbarActivity
import app.log.AppLog
import app.deeplink2.CommunicationPreferencesViewModel
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_notification_settings.*

class NotificationSettingsActivity : ToolbarActivity() {

    // Baseline each toggle is compared with; it is written by the fetch, by the stream's map and
    // by the save error handler.
    private var originalPrefs: CommunicationPreferences? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    lateinit var viewModel: CommunicationPreferencesViewModel

    override val layoutId: Int
        get() = R.layout.view_notification_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.trackScreen(ScreenTracker.ScreenName.NOTIFICATION_SETTINGS, this)


        viewModel = viewModelProvider.obtainViewModel(this, viewModelFactory, CommunicationPreferencesViewModel::class)


        viewModel.fetchCommunicationPreferences()
                .backgroundThenMain()
                .subscribe({
                    showContent()

                    // Set before setPreferences, so the checked changes that call fires equal the
                    // baseline and are filtered out instead of saved.
                    originalPrefs = it

                    setPreferences(it)
                }, {
                    AppLog.logInfoWithStack(throwable = it, message = "[CommPrefs] error")
                    // originalPrefs stays null here, so the filter below discards every later
                    // toggle.
                    showContent()
                } )
                .addToDisposable(compositeDisposable)

        // Both switches are read whenever either one fires. For example, turning marketing off
        // with transactional on gives allowTransactionalPush=true and allowMktPush=false. Against
        // a baseline of (true, true), only the marketing event is tracked.
        val disposable =
                Observable.merge(
                        RxCompoundButton.checkedChanges(transactionalSwitch),
                        RxCompoundButton.checkedChanges(marketingSwitch))
                .map { CommunicationPreferences(
                        allowTransactionalPush = transactionalSwitch.isChecked,
                        allowMktPush = marketingSwitch.isChecked) }
                // Only pass on changes against the last known preferences
                .filter { originalPrefs != null && (it.allowMktPush != originalPrefs?.allowMktPush || it.allowTransactionalPush != originalPrefs?.allowTransactionalPush) }
                .doOnNext {
                    if ( it.allowMktPush != originalPrefs?.allowMktPush )
                        // A null field counts as enabled. Turning the marketing switch off gives
                        // "notificacoes-marketing-desabilitado".
                        analytics.trackNamed(getAnalyticsEventName(marketingSwitch, it.allowMktPush ?: true))

                    if ( it.allowTransactionalPush != originalPrefs?.allowTransactionalPush )
                        analytics.trackNamed(getAnalyticsEventName(transactionalSwitch, it.allowTransactionalPush ?: true))

                }
                // Becomes the new baseline before the save runs, so the next toggle is
                // compared against what was just sent; the previous one is kept for a revert.
                .map { prefs -> Pair(originalPrefs, prefs).also { originalPrefs = prefs } }
                .observeOn(Schedulers.io())
                .flatMapCompletable { (previous, prefs) ->
                    viewModel.saveCommunicationPreferences(prefs)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                AppLog.logInfoWithStack(throwable = it, message = "[CommPrefs] save error")
                                // Restoring the switches fires checked changes equal to the
                                // restored baseline, so the filter drops them and nothing is
                                // re-saved.
                                originalPrefs = previous
                                setPreferences(previous)
                                Snackbar.make(coordinator, getString(R.string.error_try_again), Snackbar.LENGTH_SHORT).apply { show() }.show()
                            }
                            .onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { setPreferences(originalPrefs)
                    Snackbar.make(coordinator, getString(R.string.error_try_again), Snackbar.LENGTH_SHORT).apply { show() }.show()
                }
                .cache()
                .subscribe({
                    AppLog.logDebugArgs(message = "clicked")
                    Snackbar.make(coordinator, getString(R.string.settings_saved), Snackbar.LENGTH_SHORT).apply { show() }.show()
                }, {
                    it.printStackTrace()
                    setPreferences(originalPrefs)
                    Snackbar.make(coordinator, getString(R.string.error_try_again), Snackbar.LENGTH_SHORT).apply { show() }.show()
                })

        // Tied to compositeDisposable, so the stream ends with it.
        disposable.addToDisposable(compositeDisposable)
    }

    private fun showContent() {
        container.visible()
    }

    // The transactional switch maps to "transacional" and any other view to "marketing"; checked
    // maps to "habilitado", unchecked to "desabilitado".
    private fun getAnalyticsEventName(switchView: SwitchCompat, checked: Boolean) :String =
            "notificacoes-${if (switchView == transactionalSwitch) "transacional" else "marketing"}-${if (checked) "habilitado" else "desabilitado"}"

    private fun setPreferences(prefs: CommunicationPreferences?) {
        // Null prefs, or a null field, leave the matching switch checked.
        transactionalSwitch.isChecked = prefs?.allowTransactionalPush ?: true
        marketingSwitch.isChecked = prefs?.allowMktPush ?: true
    }
}
