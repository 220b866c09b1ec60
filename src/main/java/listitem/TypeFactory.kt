package listitem

import adapter.ListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder

/**
 * The rows of a list adapter: each row's view type, and the holder for a view type. A row asks
 * for its type through [type], which leads to [getItemViewType].
 */
interface TypeFactory : adapter.TypeFactory {

    fun onCreateViewHolder(parent: ViewGroup, type: Int): ListItemViewHolder<*, *>

    fun getItemViewType(item: ListItem): Int

    override fun type(item: ListItem): Int = getItemViewType(item)

    /** Inflates a row's binding with the list as parent, not attached to it. */
    fun <B : ViewBinding> createBinding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> B, parent: ViewGroup): B =
        inflate(LayoutInflater.from(parent.context), parent, false)
}
