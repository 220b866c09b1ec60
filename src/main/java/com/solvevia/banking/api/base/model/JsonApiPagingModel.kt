package com.solvevia.banking.api.base.model

/**
 * A page of JSON:API resources; meta.page holds the cursors of the previous and next pages.
 */
data class JsonApiPagingModel<T>(
    val data: List<JsonApiModel<T>>,
    val meta: Meta?
) {
    data class Meta(
        val page: Page?
    )

    data class Page(
        val prev: String?,
        val next: String?
    )
}
