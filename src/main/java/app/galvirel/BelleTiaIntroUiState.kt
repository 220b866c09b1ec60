package app.galvirel

data class BelleTiaIntroUiState(
    val loading: Boolean,
) {
    companion object {
        /**
         * The intro screen starts with loading off.
         */
        fun initialState() = BelleTiaIntroUiState(
            loading = false,
        )
    }
}
