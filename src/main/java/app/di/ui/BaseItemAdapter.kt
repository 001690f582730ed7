package app.di.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over a list of [T]: subclasses create the row view and bind an item to it; a tap
 * on a row is passed to [onItemClicked] with the row's item.
 */
abstract class BaseItemAdapter<T> : RecyclerView.Adapter<BaseItemAdapter.ItemViewHolder>() {

    private val items: MutableList<T> = ArrayList()

    /** Replaces the items and redraws the list. */
    fun setItems(items: MutableList<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItems(): List<T> = items

    fun getItem(position: Int): T = items[position]

    abstract fun createView(parent: ViewGroup, viewType: Int): View

    abstract fun bindView(view: View, item: T)

    open fun onItemClicked(view: View, item: T) {
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(createView(parent, viewType))
        holder.itemView.setOnClickListener { view ->
            // The position is read at tap time, so rows moved since binding give the right item.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION && position < items.size) {
                onItemClicked(view, items[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindView(holder.itemView, items[position])
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
