package com.solvevia.banking.uilibrary.listadapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import listitem.TypeFactory

/**
 * A RecyclerView adapter of list rows: the factory gives each row's view type and creates its
 * holder; a row's actions go to [actionCallback] with the row. Rows are told apart by their id
 * and redrawn when their data changes. With [setupWithItemViewHolder] the holders are bound with
 * the actions, otherwise with the item alone.
 */
class ListAdapter<M : ListItemModel, A : ListItemAction>(
    private val factory: TypeFactory,
    private val actionCallback: (M, A) -> Unit,
    private val setupWithItemViewHolder: Boolean = false,
) : androidx.recyclerview.widget.ListAdapter<M, ListItemViewHolder<M, A>>(RowDiff()) {

    override fun getItemViewType(position: Int): Int = getItem(position).type(factory)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder<M, A> =
        factory.onCreateViewHolder(parent, viewType) as ListItemViewHolder<M, A>

    override fun onBindViewHolder(holder: ListItemViewHolder<M, A>, position: Int) {
        val item = getItem(position)
        if (setupWithItemViewHolder) holder.bind(item, {}, actionCallback) else holder.bind(item)
    }

    private class RowDiff<M : ListItemModel> : DiffUtil.ItemCallback<M>() {
        override fun areItemsTheSame(oldItem: M, newItem: M) =
            oldItem::class == newItem::class && oldItem.id() == newItem.id()

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: M, newItem: M) = oldItem == newItem
    }
}
