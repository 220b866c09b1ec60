/*
 * Saves and restores the hierarchy state of a ViewGroup's direct children and their subtrees
 * through one shared SparseArray keyed by view id.
 */
package ui.widget

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable>) =
    children.forEach { it.restoreHierarchyState(childViewStates) }

fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> = SparseArray<Parcelable>().apply {
    children.forEach { it.saveHierarchyState(this) }
}
