package app.ui.selection

import androidx.collection.mutableObjectListOf
import components.Component
import components.ComponentSelectionResult
import components.Marker
import compose.Keep

/** A builder that collects components and filters and builds a selection from them. */
@Keep
class ComponentSelection {
    // Selected items in order.
    // A sentinel [Marker] separates groups of items.
    private val selectedItems = mutableObjectListOf<Component>()
    // Filters to apply to the selected components.
    private val filters = mutableObjectListOf<(Component) -> Boolean>()

    /** Adds an item to the current selection. */
    fun select(component: Component) {
        selectedItems.add(component)
    }

    /**
     * Adds a filter. When the selection is built, every component that is not a [Marker] has to
     * pass all filters.
     */
    fun addFilter(filter: (Component) -> Boolean) {
        filters.add(filter)
    }

    /** Builds the selection from the components that have been added. */
    fun buildSelection(): ComponentSelectionResult {
        val result = mutableObjectListOf<Component>()
        var atStart = true
        var lastComponent: Component? = null
        // Example: [Marker, A, Marker, Marker, B, Marker] builds [A, Marker, B].
        selectedItems.forEach {
            // Leading markers are skipped.
            if (!atStart || it !== Marker) {
                // Multiple markers in a row are collapsed into one.
                if (!(isSentinel(it) && isSentinel(lastComponent))) {
                    // Markers are kept; other components must pass every filter.
                    if (isSentinel(it) || !filters.any { filter -> !filter(it) }) {
                        result.add(it)
                        lastComponent = it
                        atStart = false
                    }
                }
            }
        }

        // Last item in the chain is either a real component or an unnecessary marker.
        if (isSentinel(result.lastOrNull())) {
            // Adjacent markers are never both added, so at most one trailing marker needs
            // removing.
            result.removeAt(result.size - 1)
        }

        return ComponentSelectionResult(result.asList())
    }

    /**
     * Adds a [Marker] that separates the items added before it from the items added after it.
     */
    fun clear() {
        // Repeated calls, or calls before any select(), only add markers that buildSelection
        // drops.
        selectedItems.add(Marker)
    }
}
