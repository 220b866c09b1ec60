package obratro.state

import compose.Keep2

@Keep2
data class ObraTroState (
    val items: List<ObraTroItem>,
    val isLoading: Boolean
) {
    companion object {
        /**
         * Always gives isLoading true with an empty list, never partial items.
         */
        fun createLoading(): ObraTroState = ObraTroState(items = emptyList(), isLoading = true)
    }
}
