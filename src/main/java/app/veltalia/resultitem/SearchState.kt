/*
 * A closed set of states that the search result view switches on; only InputError and Results
 * carry data.
 */
package app.veltalia.resultitem

import androidx.annotation.StringRes
import adapter.ListItem

sealed class SearchState {
    object Idle : SearchState()
    data class InputError(@StringRes val inputErrorMessage: Int) : SearchState()
    object Loading : SearchState()
    object NoResults : SearchState()
    data class Results(val result: List<ListItem>) : SearchState()
    object Prompt : SearchState()
}
