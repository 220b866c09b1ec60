package com.solvevia.banking.profile.screens.opensource.model

/**
 * One library of the open source licences list, as the raw resource lists it.
 */
data class OpenSourceItem(val name: String, private val shortDescription: String, val projectLink: String) {
    fun formattedDescription(): String {
        // Replace all non duplicated newlines with space
        return shortDescription.replace("(?<!\\n)\\n(?!\\n)".toRegex(), " ")
    }
}
