/*
 * Reacts to the outcome of closing a car at the end of a usage: success, close failure, or a
 * missing piece. The success and failure handlers log a chat SDK event, record an analytics event
 * keyed by the usage id and clear the view's loading flag. Failure hands control to the error
 * presenter. Missing pieces go to a dialog whose callbacks either call bindTracking or continue
 * the close through the Bluetooth view model.
 */
package app.usage

import app.injection.core.SegmentAnalytics.LocationEvent
import app.injection.core.AnalyticsTracker
import br.com.bramelor.feature.common.loading.LoadingProvider
import app.log.AppLog
import app.analytics.setup.UserSessionManager
import app.usage.UsageMissingPieceDialogPresenter.MissingPiece
import app.usage.finish.FinishTripPresenter
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.navigation.AppRouter
import com.zopim.android.sdk.api.ZopimChat

class UsageFinishPresenter(private val analytics: AnalyticsTracker,
                           finishTripPresenter: FinishTripPresenter,
                           private val usageErrorPresenter: UsageErrorPresenter,
                           private val usageMissingPieceDialogPresenter: UsageMissingPieceDialogPresenter,
                           userSessionManager: UserSessionManager,
                           appRouter: AppRouter) {

    /**
     * Clears loading in two places, the view's flag and the loading provider, so no indicator
     * stays up after a successful close.
     */
    fun handleFinishTrip(usage: Usage, view: UsageView, finishTripView: FinishTripPresenter.Contract, loadingProvider: LoadingProvider) {
        AppLog.logDebug(message = "[FinishTrip] usage ${usage.id} presenter ${usage.id}")
        ZopimChat.trackEvent("Conseguiu terminar viagem")
        view.setLoading(false)
        analytics.trackReservation(LocationEvent.EventName.CLOSE_CAR_SUCCESS, usage.id)
        loadingProvider.hideLoading()
    }

    /**
     * Only the view's loading flag is cleared here. The retry lambda is passed unchanged to the
     * error presenter's show call.
     */
    fun handleCarCloseError(usage: Usage, view: UsageView, errorView: UsageErrorPresenter.Contract, onRetry: () -> Unit) {
        ZopimChat.trackEvent("Erro ao tentar fechar o carro")
        view.setLoading(false)
        analytics.trackReservation(LocationEvent.EventName.CLOSE_CAR_FAIL, usage.id)
        usageErrorPresenter.show(errorView, onRetry)
    }

    /**
     * Both dialog callbacks first hide the loading provider. onDevolver calls bindTracking.
     * onEncerrar records a forced close tagged with the piece's title, then continues closing the
     * car despite the missing piece.
     */
    fun handleMissingPiece(missingPiece: MissingPiece, loadingProvider: LoadingProvider, errorView: UsageErrorPresenter.Contract, viewModel: UsageBluetoothViewModel) {
        usageMissingPieceDialogPresenter.show(
                missingPiece,
                errorView.getView(),
                onDevolver = {
                    loadingProvider.hideLoading()
                    viewModel.bindTracking()
                },
                onEncerrar = {
                    loadingProvider.hideLoading()
                    analytics.trackEventWithProperties(LocationEvent.EventName.FORCE_CLOSE_MISSING_PIECE,
                            Pair("missingPiece", missingPiece.getTitle()))
                    viewModel.continueCloseCar()
                }
        )
    }

    /**
     * The three wrappers differ only in the MissingPiece constant they pass to handleMissingPiece.
     */
    fun handleMissingKey(loadingProvider: LoadingProvider, errorView: UsageErrorPresenter.Contract, viewModel: UsageBluetoothViewModel) {
        handleMissingPiece(MissingPiece.KEY, loadingProvider, errorView, viewModel)
    }

    fun handleMissingKeyCard(loadingProvider: LoadingProvider, errorView: UsageErrorPresenter.Contract, viewModel: UsageBluetoothViewModel) {
        handleMissingPiece(MissingPiece.KEY_CARD, loadingProvider, errorView, viewModel)
    }

    fun handleMissingCard(loadingProvider: LoadingProvider, errorView: UsageErrorPresenter.Contract, viewModel: UsageBluetoothViewModel) {
        handleMissingPiece(MissingPiece.CARD, loadingProvider, errorView, viewModel)
    }
}
