package com.solvevia.banking.profile.screens.opensource.model

/**
 * The open source licences screen: the libraries, in the order they are shown.
 */
data class OpenSourceState(val items: List<OpenSourceItem>) {
    companion object {
        fun initial() = OpenSourceState(emptyList())
    }
}
