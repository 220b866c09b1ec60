/*
 * Holds a single loading flag, which initialState() sets to false.
 */
package app.galvirel

data class RegulatoryUpdateIntroUiState(
    val loading: Boolean,
) {
    companion object {
        fun initialState() = RegulatoryUpdateIntroUiState(
            loading = false,
        )
    }
}
