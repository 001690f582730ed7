/*
 * Lists saved cards in a RecyclerView and turns taps into two event streams: one for choosing a
 * card and one for deleting it. Each view holder sends its clicks into the matching processor. An
 * internal subscription on the delete stream stores the tapped card's index, which
 * removeCardOnList later uses to drop that row. All subscriptions share one CompositeDisposable
 * that is disposed when the adapter leaves its RecyclerView.
 */
package app.account.payment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import br.com.bramelor.R
import br.com.bramelor.data.CardWrapper
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class CreditCardAdapter(
        val context: Context
) : RecyclerView.Adapter<CreditCardAdapter.ViewHolder>() {

    /**
     * This list is read by position when binding rows and mapping clicks, so any direct change to
     * it needs a matching notify call.
     */
    var cards = mutableListOf<CardWrapper>()
    lateinit var cardSelectProcessor: PublishProcessor<CardWrapper>
    lateinit var cardDeleteProcessor: PublishProcessor<CardWrapper>

    lateinit var disposables: CompositeDisposable
    private var currentPosition = 0

    val cardDeletedObservable: Flowable<CardWrapper>
        get() = cardDeleteProcessor

    val cardSelectedObservable: Flowable<CardWrapper>
        get() = cardSelectProcessor

    /**
     * setup must run here, before any view holder is created, because the ViewHolder init adds to
     * disposables and pushes into both processors.
     */
    init {
        setup()
    }

    /**
     * Removes the row at the index stored by the last delete event, so it belongs after a delete
     * tap; before any delete event the index is 0.
     */
    fun removeCardOnList() {
        notifyItemRemoved(currentPosition)
        cards.removeAt(currentPosition)
    }

    override fun getItemCount(): Int {
        return cards.count()
    }

    fun setup() {
        cardSelectProcessor = PublishProcessor.create()
        cardDeleteProcessor = PublishProcessor.create<CardWrapper>()
        disposables = CompositeDisposable()

        // indexOf stores the first equal card's index, or -1 if that card is no longer in the
        // list.
        disposables.add(cardDeletedObservable.subscribe({ cardWrapper: CardWrapper ->
            currentPosition = cards.indexOf(cardWrapper)
        }) { it.printStackTrace() })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposables.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CreditCardItemView(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as CreditCardItemView).bindCard(cards[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var creditCardItemView: CreditCardItemView = itemView as CreditCardItemView

        init {
            // Each click maps to the card at the holder's position at click time; the main card is
            // filtered out, so tapping it emits no selection.
            disposables.add(RxView.clicks(creditCardItemView)
                    .map { cards[adapterPosition] }
                    .filter { !it.isMain }
                    .subscribe({cardSelectProcessor.onNext(it)}){it.printStackTrace()})

            disposables.add(RxView.clicks(creditCardItemView.findViewById<ImageButton>(R.id.buttonDelete))
                    .map { cards[adapterPosition] }
                    .subscribe({cardDeleteProcessor.onNext(it)}){it.printStackTrace()})
        }
    }
}
