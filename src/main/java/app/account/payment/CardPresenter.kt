/*
 * Lists and deletes payment cards through the service and marks one of them as the main card, with
 * an optional loading state. listCardsAndUpdateMain feeds a listing into updateMainCardIfNeeded,
 * which marks the highest-id card as main and then fetches the list again without the loading
 * flag.
 */
package app.account.payment

import app.extensions.mapOrHandleError
import br.com.bramelor.data.CardWrapper
import br.com.bramelor.data.Result
import br.com.bramelor.data.ResultCardList
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor

class CardPresenter(val api: BramelorService) {
    private val _loading : PublishProcessor<Boolean> = PublishProcessor.create()

    val loading : Observable<Boolean>
        get() = _loading.toObservable()

    fun deleteCard(cardId : Int) : Observable<Result>
        = api.deleteCard(cardId)
            .mapOrHandleError()

    fun updateMainCard(cardId : Int) : Observable<Result>
        = api.updateMainCard(cardId, CardWrapper(isMainCard = true))
            .mapOrHandleError()

    private fun updateMainCardIfNeeded(list: ResultCardList) : Observable<ResultCardList> {
        val cards = list.cards

        // Example: ids 3, 7 and 5 sort to 7, 5, 3, so card 7 becomes main; an empty list gives
        // null, and the first list is returned unchanged.
        val mainCard = cards.sortedWith(CardIdComparator()).firstOrNull()

        val cardId = mainCard?.id

        return if (cardId != null) {
            updateMainCard(
                cardId
            ).flatMap {
                // The list is fetched again so that the result reflects the new main card, not the
                // state before the update.
                listCards(false)
            }
        } else {
            Observable.just(list)
        }

    }

    fun listCardsAndUpdateMain(
        shouldUpdateMain: Boolean,
        showLoading: Boolean
    ) : Observable<ResultCardList> {
        return listCards(showLoading)
            .flatMap { cards ->
                if (shouldUpdateMain)
                    updateMainCardIfNeeded(cards)
                else
                    Observable.just(cards)
            }
    }

    fun listCards(showLoading: Boolean) : Observable<ResultCardList> {
        // true is sent when this method is called, not when the returned Observable is subscribed;
        // false follows each result or an error.
        if (showLoading) _loading.onNext(true)

        return api.getCardList(false)
                .mapOrHandleError()
                .doOnNext { if (showLoading) _loading.onNext(false) }
                .doOnError { if (showLoading) _loading.onNext(false) }
    }

    // Orders cards by descending id.
    private class CardIdComparator<T> : Comparator<T?> {
        override fun compare(first: T?, second: T?) : Int {
            val a = (first as CardWrapper).id
            val b = (second as CardWrapper).id
            // compareValues puts null before non-null, so with the arguments swapped, cards with a
            // null id sort last.
            return compareValues(b, a)
        }
    }
}
