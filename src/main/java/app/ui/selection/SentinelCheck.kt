package app.ui.selection

import components.Component
import components.Marker

/** Whether [component] is the [Marker] sentinel. */
fun isSentinel(component: Component?): Boolean =
    component === Marker
