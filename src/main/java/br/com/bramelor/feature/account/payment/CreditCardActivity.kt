/*
 * Lists the member's payment cards and lets them make one the main card, delete one, or add a new
 * one. Setup wires the adapter, follows the presenter's loading flag and the adapter's select and
 * delete streams, then loads the cards. Every load goes through loadCards, and showCards puts the
 * result into the adapter and the session's main card. Select and delete each ask for confirmation
 * before calling the presenter, and reload the list when the call succeeds. All subscriptions join
 * compositeDisposable.
 */
package br.com.bramelor.feature.account.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.payment.CardPresenter
import app.account.payment.CreditCardAdapter
import app.car.client.request.RequestCode
import app.di.ui.ListDividerDecoration
import app.extensions.backgroundThenMain
import app.extensions.gone
import app.extensions.handleError
import app.extensions.visible
import app.injection.core.ScreenTracker
import br.com.bramelor.R
import br.com.bramelor.data.CardWrapper
import br.com.bramelor.data.ResultCardList
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import javax.inject.Inject

/**
 * The member's payment cards: the main card is charged for the trips; another card can be made
 * the main one, removed, or a new one added (through the registration's card steps).
 */
class CreditCardActivity : BaseMenuDrawerActivity() {

    @Inject
    lateinit var cardPresenter: CardPresenter

    @Inject
    lateinit var appRouter: AppRouter

    /**
     * Assigned in doAfterInflatingViews, after the user check.
     */
    private lateinit var adapter: CreditCardAdapter

    override fun getLayoutId(): Int = R.layout.activity_credit_card

    /**
     * These getters call findViewById on every read instead of keeping the views.
     */
    private val cardList: RecyclerView get() = findViewById(R.id.cardList)
    private val emptyState: TextView get() = findViewById(R.id.cardEmptyState)
    private val progress: ProgressBar get() = findViewById(R.id.cardLoading)

    override fun doAfterInflatingViews() {
        super.doAfterInflatingViews()
        // Without a user none of the setup below runs, so no cards are loaded.
        if (user == null) {
            handleMissingUser()
            return
        }
        getToolbar().setTitle(R.string.title_activity_credit_cards)

        adapter = CreditCardAdapter(this)
        cardList.layoutManager = LinearLayoutManager(this)
        cardList.addItemDecoration(ListDividerDecoration(this))
        cardList.adapter = adapter

        findViewById<View>(R.id.btnAddCard).setOnClickListener { appRouter.goToNewCard(this) }

        // The flag is moved to the main thread because it toggles the spinner's visibility.
        cardPresenter.loading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading -> if (loading) progress.visible() else progress.gone() }, Throwable::printStackTrace)
            .addTo(compositeDisposable)
        // A tap on a card or its delete action only opens a confirmation dialog; nothing is sent
        // until the member agrees.
        adapter.cardSelectedObservable
            .subscribe({ confirmMainCard(it) }, Throwable::printStackTrace)
            .addTo(compositeDisposable)
        adapter.cardDeletedObservable
            .subscribe({ confirmDelete(it) }, Throwable::printStackTrace)
            .addTo(compositeDisposable)

        // The first load keeps the main card the server already has.
        loadCards(shouldUpdateMain = false)
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(ScreenTracker.ScreenName.PAGAMENTO, this)
    }

    /** [shouldUpdateMain] makes the newest card the main one, as after adding or removing one. */
    private fun loadCards(shouldUpdateMain: Boolean) {
        cardPresenter.listCardsAndUpdateMain(shouldUpdateMain, true)
            .backgroundThenMain()
            .subscribe({ showCards(it) }, { showError(it, "[Cartões] Erro ao listar cartões") })
            .addTo(compositeDisposable)
    }

    private fun showCards(result: ResultCardList) {
        // toMutableList makes a new list, so later removals in the adapter leave result.cards
        // unchanged.
        adapter.cards = result.cards.toMutableList()
        adapter.notifyDataSetChanged()
        // The session keeps the main card the trips are charged to.
        result.cards.firstOrNull { it.isMain }?.let { userSessionManager.mainCard = it }
        // An empty result swaps the list for the empty-state text, and any card result swaps it
        // back.
        if (result.cards.isEmpty()) {
            emptyState.visible()
            cardList.gone()
        } else {
            emptyState.gone()
            cardList.visible()
        }
    }

    private fun confirmMainCard(card: CardWrapper) {
        // A card without an id opens no dialog.
        val cardId = card.id ?: return
        // A card with no last digits shows an empty string in the message.
        alert(getString(R.string.credit_card_main_message, card.lastDigits.orEmpty())) {
            yesButton {
                cardPresenter.updateMainCard(cardId)
                    .backgroundThenMain()
                    .subscribe({ loadCards(shouldUpdateMain = false) }, { showError(it, "[Cartões] Erro ao trocar cartão principal") })
                    .addTo(compositeDisposable)
            }
            // Answering no only closes the dialog.
            noButton { }
        }.show()
    }

    private fun confirmDelete(card: CardWrapper) {
        val cardId = card.id ?: return
        alert(getString(R.string.credit_card_delete_message, card.lastDigits.orEmpty())) {
            yesButton {
                cardPresenter.deleteCard(cardId)
                    .backgroundThenMain()
                    .subscribe({
                        // The card leaves the adapter first so the check below sees the remaining
                        // cards. For example, deleting a card that is not the main one while
                        // another card is main gives false || false, so the main card stays.
                        // Deleting the main card gives true.
                        adapter.removeCardOnList()
                        // Without the removed card another one has to become the main one.
                        loadCards(shouldUpdateMain = card.isMain || adapter.cards.none { it.isMain })
                    }, { showError(it, "[Cartões] Erro ao remover cartão") })
                    .addTo(compositeDisposable)
            }
            noButton { }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card was added: it becomes the main card.
        if (requestCode == RequestCode.REQUEST_ADD_MAINCARD.code && resultCode == Activity.RESULT_OK) {
            loadCards(shouldUpdateMain = true)
        }
    }

    /**
     * notes goes to handleError as a label for the failed operation, together with appRouter.
     */
    private fun showError(throwable: Throwable, notes: String) {
        handleError(this, throwable, notes, appRouter)
    }
}
