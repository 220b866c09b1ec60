package com.solvevia.banking.uilibrary.listadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of [ListAdapter]. A holder overrides the bind it needs: the one with the actions when its
 * row is clicked or hands an action to the screen, the plain one when it only shows its item.
 */
abstract class ListItemViewHolder<T, A>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(item: T) = Unit

    open fun bind(item: T, primaryAction: (T) -> Unit, secondaryAction: (T, A) -> Unit) = bind(item)
}
