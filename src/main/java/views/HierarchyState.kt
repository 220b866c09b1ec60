package views

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

/** Saves the states of this group's children (and their descendants) into a new container. */
fun ViewGroup.saveHierarchyState(): SparseArray<Parcelable> {
    val container = SparseArray<Parcelable>()
    children.forEach { it.saveHierarchyState(container) }
    return container
}

/** Hands the saved states to this group's children (and their descendants). */
fun ViewGroup.restoreHierarchyState(container: SparseArray<Parcelable>) {
    children.forEach { it.restoreHierarchyState(container) }
}
