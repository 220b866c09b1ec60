/*
 * Parses a bundled JSON list of open-source items with Gson and publishes it, sorted by name,
 * through a read-only state flow that starts from OpenSourceState.initial().
 */
package com.solvevia.banking.profile.screens.opensource

import android.content.res.Resources
import app.base.DisposableViewModel
import app.banking.support.readRawResource
import app.resources.ids.MiscIds
import com.solvevia.banking.profile.screens.opensource.model.OpenSourceItem
import com.solvevia.banking.profile.screens.opensource.model.OpenSourceState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OpenSourceViewModel(
    private val gson: Gson
) : DisposableViewModel() {

    /*** PRIVATE ATTRIBUTES ***/

    private val mutableState = MutableStateFlow(OpenSourceState.initial())

    /*** PUBLIC ATTRIBUTES ***/

    val state = mutableState.asStateFlow()

    /*** PUBLIC FUNCTIONS ***/

    fun loadItems(res: Resources) {
        // The previous state is ignored, so each call replaces it with a freshly parsed list;
        // update may rerun this block if another writer changes the state at the same time.
        mutableState.update { state ->
            val items: List<OpenSourceItem> = gson.fromJson(
                res.readRawResource(MiscIds.openSourceItems),
                object : TypeToken<List<OpenSourceItem>>() {}.type
            )
            // sortedBy is stable and case-sensitive, so the names beta, Zeta, alpha come out as
            // Zeta, alpha, beta.
            OpenSourceState(items.sortedBy { it.name })
        }
    }
}
