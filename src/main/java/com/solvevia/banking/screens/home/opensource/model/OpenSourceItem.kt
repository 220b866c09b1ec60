/*
 * Row model for one open source project. The description is reflowed for display, and the row type
 * comes from the TypeFactory it is given.
 */
package com.solvevia.banking.screens.home.opensource.model

import recycler.ListItem
import recycler.TypeFactory

class OpenSourceItem(val name: String, private val shortDescription: String, val projectLink: String) : ListItem {
    /**
     * For example, "a\nb\n\nc" becomes "a b\n\nc": a single line break turns into a space, and a
     * blank-line paragraph break is kept.
     */
    fun formattedDescription(): String {
        // Replace all non duplicated newlines with space
        return shortDescription.replace("(?<!\\n)\\n(?!\\n)".toRegex(), " ")
    }

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
