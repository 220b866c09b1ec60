package com.solvevia.banking.api.core.model

/**
 * One page of a list, with the cursors of the pages before and after it (null at either end).
 */
data class PagedList<T>(
    val data: List<T>,
    val prev: String?,
    val next: String?
) {
    val items: List<T>
        get() = data
}
